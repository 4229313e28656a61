/*
 * RxBaseView variant with one callback that takes a boolean flag and an untyped result.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;

public interface ResultView extends RxBaseView {
    void onResult(boolean flag, Object result);
}
