/*
 * Shows a rounded dialog with one code input, a confirm button and a close icon, and passes the
 * trimmed code to a listener on confirm. A text watcher tracks whether the input holds non-blank
 * text and feeds each change of that state into updateConfirmState. That method keeps a count of
 * filled inputs and enables confirm only when the count equals requiredCount. Views are bound in
 * onCreate, so the watcher and button exist only after the dialog has been created.
 */
package com.fendatix.dk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendatix.dk.R;
import com.fendatix.dk.util.DensityUtils;

public class CouponExchangeDialog extends Dialog {
    private OnExchangeListener exchangeListener;

    public interface OnExchangeListener {
        void onExchange(String code);
    }

    /**
     * Number of inputs that must be filled before confirm is enabled; with one input, filledCount
     * reaching 1 enables the button.
     */
    private int requiredCount = 1; // 需要填写的输入框个数
    private int filledCount = 0;

    /**
     * Whether the input currently holds non-blank text. The watcher calls updateConfirmState only
     * when this flips, so filledCount moves by exactly one per change.
     */
    private boolean hasInput = false;

    @BindView(R.id.et_card_no)
    EditText etPrimary; // 主输入框
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    public CouponExchangeDialog(@NonNull Context context) {
        this(context, R.style.CustomDialog);
    }

    public CouponExchangeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public CouponExchangeDialog setExchangeListener(OnExchangeListener exchangeListener) {
        this.exchangeListener = exchangeListener;
        return this;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置 window 背景和大小
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white_round);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 85% of the screen width, e.g. 918 pixels on a 1080-pixel-wide screen;
            // height follows the content.
            layoutParams.width = (int) (0.85f * DensityUtils.getScreenWidth());
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

        }

        setContentView(R.layout.dialog_coupon_exchange);
        ButterKnife.bind(this);
        bindInputWatcher();
    }


    private void bindInputWatcher() {
        etPrimary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!hasInput) {
                    // Trimming makes whitespace-only text count as empty, so typing spaces does
                    // not count as input.
                    if (etPrimary.getText().toString().trim().length() > 0) {
                        hasInput = true;
                        updateConfirmState(hasInput);
                    }
                } else {
                    if (etPrimary.getText().toString().trim().length() == 0) {
                        hasInput = false;
                        updateConfirmState(hasInput);

                    }
                }
            }
        });
    }

    /**
     * Typing "a" moves filledCount from 0 to 1 and enables confirm; clearing it moves the count
     * back to 0 and disables confirm. Calls from outside the watcher shift the count as well.
     */
    public void updateConfirmState(boolean state) {
        if (state) {
            filledCount += 1;
        } else {
            filledCount -= 1;
        }
        if (filledCount == requiredCount) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_confirm, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitCoupon();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void submitCoupon() {
        String cardNumber = etPrimary.getText().toString().trim();
        if (exchangeListener != null) {
            exchangeListener.onExchange(cardNumber);
        }

    }

}
