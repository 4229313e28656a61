/*
 * Carries a pay-type int, a display name and an icon Drawable for in-memory use. It implements
 * neither Serializable nor Parcelable, so it cannot be written to a Parcel or stream directly.
 */
package com.fendatix.dk.bean;

import android.graphics.drawable.Drawable;

public class PayTypeBean {
    private int payType;
    /**
     * The name is a CharSequence, so styled text can be stored as well as a plain String.
     */
    private CharSequence payNaem;
    private Drawable drawable;
    public CharSequence getPayNaem() {
        return payNaem;
    }

    public void setPayNaem(CharSequence payNaem) {
        this.payNaem = payNaem;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
