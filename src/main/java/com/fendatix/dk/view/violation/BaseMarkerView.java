/*
 * Extends RxBaseView without declaring any methods of its own.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;

public interface BaseMarkerView extends RxBaseView {

}
