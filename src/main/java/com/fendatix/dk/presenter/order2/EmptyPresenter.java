/*
 * Presenter bound to BaseMarkerView that adds nothing beyond RxBasePresenter's own behaviour.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.view.violation.BaseMarkerView;

public class EmptyPresenter extends RxBasePresenter<BaseMarkerView> {

}
