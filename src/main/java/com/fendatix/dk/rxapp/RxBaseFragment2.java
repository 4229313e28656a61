/*
 * Makes the presenter held by RxBaseFragment readable from outside the fragment through a public
 * getter.
 */
package com.fendatix.dk.rxapp;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.base.RxBaseFragment;

/**
 * 应用内Fragment的基类
 */
public abstract class RxBaseFragment2 extends RxBaseFragment {

    public BasePresenter getPresenter() {
        return presenter;
    }
}
