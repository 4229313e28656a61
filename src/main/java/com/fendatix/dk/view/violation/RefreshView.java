/*
 * Adds a single no-argument callback, refreshData, to RxBaseView.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;

public interface RefreshView extends RxBaseView {

    public void refreshData();
}
