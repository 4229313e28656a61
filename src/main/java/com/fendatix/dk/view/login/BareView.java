/*
 * A view type with no methods beyond those of RxBaseView.
 */
package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;

public interface BareView extends RxBaseView{
}
