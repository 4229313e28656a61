/*
 * One callback that receives the outcome of a delete as a CommonResultBean.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface DeleteResultView extends RxBaseView {

    public void showDeleteResult(CommonResultBean result);
}
