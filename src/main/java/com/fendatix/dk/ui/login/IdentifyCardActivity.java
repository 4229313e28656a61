/*
 * Sets up a screen with layout activity_identify_user_card and a RealNameSubmitPresenter, and adds
 * no behaviour of its own.
 */
package com.fendatix.dk.ui.login;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.presenter.RealNameSubmitPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;

public class IdentifyCardActivity extends DkBaseActivity{
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected RealNameSubmitPresenter newPresenter(){
        return new RealNameSubmitPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_user_card;
    }
}
