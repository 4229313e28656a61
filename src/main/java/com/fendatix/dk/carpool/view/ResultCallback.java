/*
 * Single-method callback, independent of RxBaseView, that passes a boolean flag and an untyped
 * object.
 */
package com.fendatix.dk.carpool.view;

public interface ResultCallback {

    void onResult(boolean flag, Object object);
}
