package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>提交结果接口</h1>
 */
public interface SubmitResultView extends RxBaseView {

    /**
     * 显示提交结果
     *
     * @param result 提交结果{@link CommonResultBean}
     */
    void showSubmitResult(CommonResultBean result);
}
