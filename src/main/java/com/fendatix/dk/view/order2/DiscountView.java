/*
 * Declares the discount display callbacks: a chosen discount bean, a string-to-string map, an
 * error message, a ticket code, an empty state and a clear action.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.DiscountChoiceBean;

import java.util.HashMap;

public interface DiscountView extends RxBaseView {

    public void showDiscountChoice(DiscountChoiceBean discount);

    /**
     * The parameter is a concrete HashMap, so callers cannot pass other Map types.
     */
    public void showDiscountMap(HashMap<String, String> code);

    public void showDiscountError(String message);

    public void showDiscountCode(String ticketCode);

    public void showDiscountEmpty();

    public void clearDiscount();
}
