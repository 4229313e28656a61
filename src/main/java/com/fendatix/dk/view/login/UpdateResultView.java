/*
 * View callback that receives the result bean of an update request.
 */
package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface UpdateResultView extends RxBaseView{
    /**
     * 显示更新结果
     * @param result 返回的数据
     */
    void showUpdateResult(CommonResultBean result);
}
