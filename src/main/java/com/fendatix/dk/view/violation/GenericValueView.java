/*
 * One generic callback that hands over a value of type T together with a validate flag.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;

public interface GenericValueView<T> extends RxBaseView {
    public void showValue(T bean, boolean validate);
}
