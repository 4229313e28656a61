/*
 * Declares three submit callbacks: a plain message string, a success result and a failure result,
 * the last two as CommonResultBean.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface SubmitView extends RxBaseView {

    void showSubmitMessage(String message);

    void showSubmitResult(CommonResultBean commonResultBean);

    public void showSubmitFailure(CommonResultBean result);
}
