package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;

/**
 * <h1>反馈信息</h1>
 */
public interface MemberResultMessageView extends RxBaseView{
    /**
     * 返回结果
     * @param result 结果
     * @param msg 信息
     */
    void showMemberResultMessage(CommonResultBean result,String msg);

    /**
     * 显示用户信息
     *
     * @param data 用户信息
     */
    void showMemberInfo(MemberInfoBean data);
}
