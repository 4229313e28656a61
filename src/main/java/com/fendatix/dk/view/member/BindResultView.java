package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>解绑信息</h1>
 */
public interface BindResultView extends RxBaseView{

    /**
     * 展示解绑结果
     *
     * @param data 结果
     */
    void showBindResult(CommonResultBean data);

}
