/*
 * Adds a single no-argument callback, closeDialog, on top of RxBaseView.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;

public interface CloseView extends RxBaseView {

    public void closeDialog();
}
