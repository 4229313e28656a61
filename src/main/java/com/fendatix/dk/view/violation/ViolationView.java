/*
 * Extends RxLceeView over ViolationBean and adds two callbacks: one for an H5InfoBean and one for
 * a combined violation-and-summary result bean.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.H5InfoBean;
import com.fendatix.dk.bean.ViolationAndSummaryResultBean;
import com.fendatix.dk.bean.ViolationBean;

public interface ViolationView extends RxLceeView<ViolationBean> {

    public void showViolationH5(H5InfoBean bean);

    public void showViolationSummary(ViolationAndSummaryResultBean summary);
}
