package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.AdverseInfoBean;
import com.fendatix.dk.bean.BaseResult;

/**
 * <h1>广告信息</h1>
 */
public interface AdverseInfoView extends RxBaseView{
    /**
     * 显示广告信息
     * @param result 返回的数据
     */
    void showAdverseInfo(BaseResult<AdverseInfoBean> result);
}
