package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.AdverseInfoBean;

/**
 * <h1>广告信息</h1>
 */
public interface AdverseListView extends RxBaseView {

    /**
     * 显示返回的数据
     */
    void showAdverseInfo(AdverseInfoBean result);

    /**
     * 显示空视图
     */
    void showEmpty();
}
