/*
 * A form that exchanges a coupon using its number and verification code. A submit click reaches
 * onClick through the binding class. onClick trims both fields, stops with a toast at the first
 * empty one, and otherwise calls the presenter's verifyCoupon with the session token and both
 * values. The answer arrives in showCouponResult. Success toasts, sets RESULT_OK and closes the
 * screen; failure toasts the text returned in the result and leaves the form open for another try.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter2.CouponVerifyPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomEditText;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.CouponResultView;
import android.text.TextUtils;

public class CouponExchangeActivity extends DkBaseActivity implements
        View.OnClickListener, CouponResultView {


    //region >>>>>>>>>>>>>>>>>>>>>>> View Field

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.edit_coupon_number)
    CustomEditText txtCouponNumber;
    @BindView(R.id.edit_valid_code)
    CustomEditText txtValidCode;

    //endregion


    //region >>>>>>>>>>>>>>>>>>>>>>> System Function

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
//endregion


    //region >>>>>>>>>>>>>>>>>>>>>>> Function

    public static Intent getStartIntent() {
        // Uses the application context from GlobalContext, so the intent can be built without an
        // activity.
        return new Intent(GlobalContext.getInstance(), CouponExchangeActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_coupon_exchange;
    }


    /**
     * start here
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        super.init(savedInstanceState);
        // The back arrow closes the screen without setting a result.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        // The title comes from a string resource, while the other screens here pass literal text.
        mTitle.setTitle(R.string.money_exchange_coupon);
    }

    /**
     * 创建presenter
     */
    protected CouponVerifyPresenter newPresenter() {
        return new CouponVerifyPresenter();
    }

    //endregion


    //region >>>>>>>>>>>>>>>>>>>>>>> OnClick

    @Override
    @OnClick({
            R.id.btn_submit
    })
    public void onClick(View v) {
        // Only btn_submit is routed here, through the OnClick binding; any other id falls through
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                // Trimming makes input of only spaces count as empty: "  " becomes "" and triggers
                // the card-number toast.
                final String couponNumber = txtCouponNumber.getText().toString().trim();
                final String couponPwd = txtValidCode.getText().toString().trim();
                // The card number is checked first, so if both fields are empty only the
                // card-number prompt appears.
                if (TextUtils.isEmpty(couponNumber)) {
                    toastS("请输入卡号");
                    return;
                }

                if (TextUtils.isEmpty(couponPwd)) {
                    toastS("请输入验证码");
                    return;
                }

                ((CouponVerifyPresenter) presenter).verifyCoupon(GlobalContext.getInstance().getToken(), couponNumber, couponPwd);

                break;
            default:
                break;
        }
    }

    //endregion


    //region >>>>>>>>>>>>>>>>>>>>>>> Observer

    @Override
    public void showCouponResult(CommonResultBean bean) {
        // setResult runs before finish, so an activity started for a result receives RESULT_OK
        // only on success.
        if (bean.getSuccess()) {
            toastS("兑换成功");
            setResult(RESULT_OK);
            finish();
        } else {
            // On failure the message from the result is shown and the activity stays open.
            toastS(bean.getText());
        }

    }

    //endregion
}
