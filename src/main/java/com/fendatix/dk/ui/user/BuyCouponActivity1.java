/*
 * Shows one coupon item priced for a chosen quantity and hands it to a checkout screen. Each
 * quantity change re-requests the item from CouponDetailPresenter with the uid and the quantity as
 * a string. showCouponItem then fills the name and price fields, or shows the empty layout. A
 * non-empty title reveals a benefit row and opens a description dialog automatically once. Submit
 * starts BuyCouponCheckoutActivity with the current item, and a RESULT_OK return reloads it.
 */
package com.fendatix.dk.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CouponItemBean;
import com.fendatix.dk.presenter2.CouponDetailPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.CouponItemView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class BuyCouponActivity1 extends DkBaseActivity<CouponDetailPresenter> implements View.OnClickListener, CouponItemView {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    @BindView(R.id.txt_item_name)
    TextView txtItemName;

    @BindView(R.id.txt_item_price)
    TextView txtItemPrice;

    @BindView(R.id.txt_item_total_fee)
    TextView txtItemTotalFee;

    @BindView(R.id.layout_benefit)
    LinearLayout layoutBenefit;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.empty_img)
    ImageView emptyImageView;

    @BindView(R.id.empty_text)
    TextView emptyText;

    @BindView(R.id.txt_count_number)
    TextView txtCount;

    /**
     * Built lazily on the first showBenefitDialog call. Its text comes from the item at that
     * moment, so later reloads do not change it.
     */
    private Dialog descriptionDialog;

    private CouponItemBean couponItem;

    /**
     * The same event string as the cash-coupon screen, but here it closes the activity.
     */
    public static final String FINISH_COUNT_ACTIVITY_EVENT = "FINISH_COUNT_ACTIVITY";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    // 数量
    private int quantity = 1;

    // 是否已经显示描述窗口
    private boolean benefitShown = false;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), BuyCouponActivity1.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_user_buy_coupon;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(String thisMessage) {
        if (!TextUtils.isEmpty(thisMessage) && thisMessage.equals(FINISH_COUNT_ACTIVITY_EVENT)) {
            finish();
        }
    }

    protected CouponDetailPresenter newPresenter() {
        return new CouponDetailPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.money_buy_coupon);

        emptyImageView.setImageResource(R.mipmap.icon_empty_order);
        emptyText.setText(R.string.list_empty_coupon);
        // Shows the starting quantity of 1 before the first load returns.
        txtCount.setText("" + quantity);

        requestCouponItem();
    }

    @Override
    public void showCouponItem(CouponItemBean detail) {
        // A null item or a non-positive itemId shows the empty layout and leaves couponItem as it
        // was.
        if (detail == null || detail.getItemId() <= 0) {
            layoutContent.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        layoutContent.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        this.couponItem = detail;
        txtItemName.setText(couponItem.getItemName());
        txtItemPrice.setText(String.format(getResources().getString(R.string.money_coupon_price), couponItem.getPrice()));
        txtItemTotalFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), couponItem.getTotalFee()));

        String title = couponItem.getTitle();

        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(couponItem.getTitle());
            layoutBenefit.setVisibility(View.VISIBLE);
            // Opens automatically only once per activity instance; tapping the benefit row opens
            // it again.
            if (!benefitShown) showBenefitDialog();

        } else {
            layoutBenefit.setVisibility(View.GONE);
        }
    }

    private void requestCouponItem() {
        String uid = GlobalContext.getInstance().getUid();
        // Each request sends the current quantity, and the reply replaces the displayed prices.
        presenter.loadCouponDetail(uid, "" + quantity);
    }

    @OnClick({R.id.img_count_dec, R.id.img_count_add, R.id.btn_submit, R.id.layout_benefit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Passes the last loaded item; a RESULT_OK return reloads it in onActivityResult.
                startActivityForResult(BuyCouponCheckoutActivity.newIntent(couponItem), 101);
                break;

            case R.id.img_count_add:
                quantity++;
                txtCount.setText("" + quantity);
                requestCouponItem();
                break;

            case R.id.img_count_dec:
                // Quantity never drops below 1, so pressing decrement at 1 sends no request.
                if (quantity > 1) {
                    quantity--;
                    txtCount.setText("" + quantity);
                    requestCouponItem();
                }
                break;

            case R.id.layout_benefit:
                showBenefitDialog();
                break;

            default:
                break;
        }
    }

    /**
     * 显示描述窗口
     */
    private void showBenefitDialog() {
        benefitShown = true;

        // The first call inflates the layout, renders the item's description as HTML and shows it.
        // Later calls reuse the dialog and show it only if it is hidden.
        if (descriptionDialog == null) {
            descriptionDialog = new Dialog(this, R.style.DialogStyleBottom);

            // Inflated with the application context rather than the activity.
            View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_msg_dialog, null);
            TextView content = view.findViewById(R.id.dialog_content);
            content.setText(Html.fromHtml(couponItem.getDescript()));

            LinearLayout frame = view.findViewById(R.id.umeng_update_frame);
            // Tapping the frame dismisses the dialog; the instance is kept for reuse.
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    descriptionDialog.dismiss();
                }
            });

            descriptionDialog.setContentView(view);
            descriptionDialog.show();
        }
        if (!descriptionDialog.isShowing())
            descriptionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After checkout returns OK, reloads the item for the current quantity.
            requestCouponItem();
        }
    }
}
