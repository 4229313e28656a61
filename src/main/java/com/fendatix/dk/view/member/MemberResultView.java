package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>反馈信息</h1>
 */
public interface MemberResultView extends RxBaseView{
    /**
     * 显示返回的数据
     *
     * @param data 数据
     */
    void showMemberResult(CommonResultBean data);
}
