/*
 * Drives the order confirmation screen for a chosen car and rental window. init reads the car, the
 * time window, the trip type and a bit mask of allowed trip types from the launching Intent, fills
 * the car and outlet details, asks OrderPricePresenter for a price and sets up the profile spinner
 * and the type toggle. The presenter answers through the DiscountView callbacks: a price string
 * updates the fee, an error opens a dialog, a map of title and content opens a web page, and two
 * callbacks close the screen and return to the main activity. Submitting needs the agreement box
 * checked and a confirming tap in a bottom dialog.
 */
package com.fendatix.dk.ui.bussiness;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.RegexUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.DiscountChoiceBean;
import com.fendatix.dk.bean.OrderTimeBean;
import com.fendatix.dk.bean.SpinnerData;
import com.fendatix.dk.bean.UnitCarsBean;
import com.fendatix.dk.presenter.order.OrderPricePresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order2.DiscountView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BussinessCheckoutActivity extends DkBaseActivity implements View.OnClickListener, DiscountView {

    @BindView(R.id.view_title) CustomTitleView mTitle;
    @BindView(R.id.checkout_cartype) TextView txtCartype;
    @BindView(R.id.checkout_carno) TextView txtCarno;
    @BindView(R.id.txt_pack_time1) TextView txtStartWeek;
    @BindView(R.id.txt_pack_time2) TextView txtFinishWeek;
    @BindView(R.id.checkout_start_date) TextView txtStartDate;
    @BindView(R.id.checkout_finish_date) TextView txtFinishDate;
    @BindView(R.id.checkout_option) Spinner spinnerOption;
    @BindView(R.id.checkout_fee) TextView checkFee;
    @BindView(R.id.btn_unit) LinearLayout unitLayout;
    @BindView(R.id.btn_unit_img) ImageView unitImg;
    @BindView(R.id.btn_unit_text) TextView unitText;
    @BindView(R.id.btn_personal) LinearLayout personalLayout;
    @BindView(R.id.btn_personal_img) ImageView personalImg;
    @BindView(R.id.btn_personal_text) TextView personalText;
    @BindView(R.id.profile_view_title) LinearLayout profileViewTitle;
    @BindView(R.id.profile_view_content) LinearLayout profileViewContent;
    @BindView(R.id.wrap_layout) LinearLayout layoutWrap;
    @BindView(R.id.layout_exchange) LinearLayout layoutExchange;
    @BindView(R.id.layout_outlets) LinearLayout layoutOutlets;

    @BindView(R.id.checkout_take_outlets) TextView takeOutlets;
    @BindView(R.id.checkout_ret_outlets) TextView retOutlets;
    @BindView(R.id.unit_car_outlets) TextView txtOutltes;

    @BindView(R.id.cbUserAgreement) CheckBox mCbUserAgreement;


    /**
     * Car and time window come from Intent extras in init and are read by every later step, so
     * both must be present or fillCarInfo fails on null.
     */
    private UnitCarsBean unitCars;
    private OrderTimeBean orderTime;
    /**
     * checkoutType is 0 for a personal trip and 1 for a business trip and is sent as the "type"
     * field; payOptions is a bit mask where bit 0 permits personal and a value of 2 or 3 permits
     * business.
     */
    private int checkoutType, payOptions;
    private ArrayAdapter<SpinnerData> profileAdapter;

    private Dialog confirmDialog;


    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Builds the Intent that launches this screen; the extra keys must match those read in init.
     */
    public static Intent newIntent(int type, int btnValue, UnitCarsBean unit, OrderTimeBean orderTimeBean) {
        Intent intent = new Intent(GlobalContext.getInstance(), BussinessCheckoutActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("btnValue", btnValue);
        intent.putExtra("unitCarsBean", unit);
        intent.putExtra("timeBean", orderTimeBean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bussiness_checkout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View leftBtn) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.order_submit);

        Intent intent = getIntent();
        unitCars = intent.getParcelableExtra("unitCarsBean");
        orderTime = intent.getParcelableExtra("timeBean");
        // Defaults make a missing extra behave as business trip type 1 with mask 3, which allows
        // switching to either type.
        checkoutType = intent.getIntExtra("type", 1);
        payOptions = intent.getIntExtra("btnValue", 3);

        // fillCarInfo runs before requestCheckout because both read unitCars and orderTime, and a
        // null extra fails at the first access.
        fillCarInfo();
        requestCheckout();
        initSpinner();
        updateTypeViews();

    }

    /**
     * Each profile string gets an id from 1000 upward, so the third entry gets "1002"; submitOrder
     * sends only the entry's text, not the id.
     */
    private void initSpinner() {
        String[] list = getResources().getStringArray(R.array.profile);

        List<SpinnerData> centerUnitList = new ArrayList<>();

        for (int i = 0; i < list.length; i++) {
            centerUnitList.add(new SpinnerData("" + (1000 + i), list[i]));
        }

        profileAdapter = new ArrayAdapter<SpinnerData>(GlobalContext.getInstance(), R.layout.spinner_item, centerUnitList);
        profileAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerOption.setAdapter(profileAdapter);
    }

    /**
     * Highlights the button for the current type and shows the profile picker only for business
     * trips; a type other than 0 or 1 leaves the views as they are.
     */
    private void updateTypeViews() {
        switch (checkoutType) {
            case 0:
                unitLayout.setBackgroundResource(R.drawable.edit_money_choose_normal);
                unitImg.setImageResource(R.mipmap.icon_unit_normal);
                unitText.setTextColor(getResources().getColor(R.color.Text_text));
                personalLayout.setBackgroundResource(R.drawable.edit_money_choose_focused);
                personalImg.setImageResource(R.mipmap.icon_personal_pressed);
                personalText.setTextColor(getResources().getColor(R.color.Text_red));
                profileViewTitle.setVisibility(View.GONE);
                profileViewContent.setVisibility(View.GONE);
                break;
            case 1:
                unitLayout.setBackgroundResource(R.drawable.edit_money_choose_focused);
                unitImg.setImageResource(R.mipmap.icon_unit_pressed);
                unitText.setTextColor(getResources().getColor(R.color.Text_red));
                personalLayout.setBackgroundResource(R.drawable.edit_money_choose_normal);
                personalImg.setImageResource(R.mipmap.icon_personal_normal);
                personalText.setTextColor(getResources().getColor(R.color.Text_text));
                profileViewTitle.setVisibility(View.VISIBLE);
                profileViewContent.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void fillCarInfo() {
        layoutExchange.setVisibility(View.VISIBLE);
        layoutOutlets.setVisibility(View.VISIBLE);
        txtOutltes.setVisibility(View.VISIBLE);
        txtOutltes.setText(orderTime.getTakeOutletsName());
        takeOutlets.setText(orderTime.getTakeOutletsName());
        retOutlets.setText(orderTime.getRetOutletsName());
        layoutWrap.setVisibility(View.VISIBLE);
        txtCartype.setText(unitCars.getCarmodel().getName());
        txtCarno.setText(unitCars.getCarno());


        // The same start time is formatted twice, once as month, day and time and once with
        // pattern "E" for the weekday label; the finish time gets the same treatment.
        txtStartDate.setText(DateTimeUtils.formatDate(new Date(orderTime.getStart()), "MM月dd日 HH:mm"));
        txtStartWeek.setText(DateTimeUtils.formatDate(new Date(orderTime.getStart()), "E"));
        txtFinishDate.setText(DateTimeUtils.formatDate(new Date(orderTime.getFinish()), "MM月dd日 HH:mm"));
        txtFinishWeek.setText(DateTimeUtils.formatDate(new Date(orderTime.getFinish()), "E"));
    }

    /**
     * Kept separate from createPresenter so a subclass can supply a different OrderPricePresenter.
     */
    protected OrderPricePresenter buildPresenter() {
        return new OrderPricePresenter();
    }

    @Override
    public void showDiscountCode(String data) {
        // Only strings RegexUtils accepts as an amount update the fee; anything else leaves the
        // previous text in place.
        if (RegexUtils.isAmount(data)) {
            // Rounds half up to two places, so "12.345" becomes 12.35 and "8" becomes 8.00 before
            // filling the order_checkout_fee format.
            BigDecimal bg = new BigDecimal(data);
            checkFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), bg.setScale(2, BigDecimal.ROUND_HALF_UP)));
        }
    }

    @Override
    public void showDiscountChoice(DiscountChoiceBean data) {

    }

    @Override
    public void showDiscountError(String msg) {
        // Any message reported by the presenter is shown in a dialog with one confirm button that
        // only dismisses it; the screen stays open.
        new MaterialDialog.Builder(this)
                .content(msg)
                .positiveText("确定")
                .onPositive((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    @Override
    public void clearDiscount() {
        // Opens the main activity on tab 2 with the extra order-type arguments, then closes this
        // screen so back does not return to it.
        startActivity(MainActivity.createTabOrderTypeIntent(2, 0, 0));
        finish();
    }

    @Override
    public void showDiscountEmpty() {
        // This callback is treated as a successful submission: it toasts a success message, opens
        // main tab 2 and closes this screen.
        toastL("订单提交成功");
        startActivity(MainActivity.createTabIntent(2));
        finish();
    }

    @OnClick({R.id.btn_submit, R.id.btn_unit, R.id.btn_personal, R.id.tvUserAgreement})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_unit:
                // Switching to business needs payOptions shifted right by one to equal 1, true
                // only for masks 2 and 3; the price is requested again because it depends on the
                // type.
                if (checkoutType != 1 && (payOptions >> 1) == 1) {
                    checkoutType = 1;
                    updateTypeViews();
                    requestCheckout();
                }
                break;

            case R.id.btn_personal:
                // Switching to personal needs bit 0 of the mask, so masks 1 and 3 allow it;
                // tapping the already chosen type does nothing.
                if (checkoutType != 0 && (payOptions & 1) == 1) {
                    checkoutType = 0;
                    updateTypeViews();
                    requestCheckout();
                }
                break;

            case R.id.btn_submit:
                // Submission is blocked with a toast until the agreement box is checked; the order
                // is only sent after the confirm dialog.
                if (!mCbUserAgreement.isChecked()) {
                    toastS("请同意并勾选协议");
                    return;
                }
                showConfirmDialog();
                break;
            case R.id.tvUserAgreement:
                ((OrderPricePresenter) presenter).loadLicense(GlobalContext.getInstance().getToken());
                break;
        }
    }

    /*******
     * 请求计价信息
     ********/
    private void requestCheckout() {
        // The price request carries the token, car id, both times as "yyyy-MM-dd HH:mm:ss" strings
        // and the current type; it runs on open and after each type change.
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("carId", unitCars.getId() + "");
        params.put("takeTime", DateTimeUtils.formatDate(new Date(orderTime.getStart()), "yyyy-MM-dd HH:mm:ss"));
        params.put("retTime", DateTimeUtils.formatDate(new Date(orderTime.getFinish()), "yyyy-MM-dd HH:mm:ss"));
        params.put("type", checkoutType + "");
        ((OrderPricePresenter) presenter).loadPrice(params);
    }

    @Override
    public void showDiscountMap(HashMap<String, String> data) {
        // Expects both "title" and "content" keys; a missing one makes toString throw a
        // NullPointerException.
        startActivity(BaseWebActivity.createIntent(data.get("title").toString(), null, data.get("content").toString()));
    }

    /******
     * 提交订单
     *******/
    private void submitOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("carId", unitCars.getId() + "");
        params.put("takeTime", DateTimeUtils.formatDate(new Date(orderTime.getStart()), "yyyy-MM-dd HH:mm:ss"));
        params.put("retTime", DateTimeUtils.formatDate(new Date(orderTime.getFinish()), "yyyy-MM-dd HH:mm:ss"));
        // Reads the spinner's current item, so the profile is sent even for personal trips, where
        // the picker is hidden.
        params.put("profile", ((SpinnerData) spinnerOption.getSelectedItem()).getText());
        params.put("type", checkoutType + "");
        params.put("takeOutletsId", String.valueOf(orderTime.getTakeOutlets()));
        params.put("retOutletsId", String.valueOf(orderTime.getRetOutlets()));


        // Personal orders go to submitOrder and business orders to finishOrder; any other type
        // sends nothing.
        switch (checkoutType) {
            case 0:
                //个人出行
                ((OrderPricePresenter) presenter).submitOrder(params);
                break;
            case 1:
                //公务出行
                ((OrderPricePresenter) presenter).finishOrder(params);
                break;
        }
    }

    //统一弹出确认对话框
    private void showConfirmDialog() {
        // A new dialog is built on every submit tap and the field keeps only the latest, which the
        // button listeners dismiss.
        confirmDialog = new Dialog(this, R.style.DialogStyleBottom);
        View dialogView = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_alert_dialog, null);
        TextView contentView = dialogView.findViewById(R.id.dialog_content);
        Button agreeButton = dialogView.findViewById(R.id.btn_agree);
        Button disagreeButton = dialogView.findViewById(R.id.btn_disagree);

        // The message tells the user who pays for a personal trip, or that a business trip enters
        // an approval flow.
        switch (checkoutType) {
            case 0:
                // 个人出行
                contentView.setText("您当前的订单为“个人出行”，\n费用将由您自行承担。");
                break;
            case 1:
                // 公务出行
                contentView.setText("您当前的订单为“公务出行”，\n确认提交后进入审批流程。");
                break;
        }

        disagreeButton.setText("暂不提交");
        agreeButton.setText("确认提交");
        // The order is sent before the dialog closes; the presenter's callbacks then decide
        // whether the screen finishes.
        agreeButton.setOnClickListener(view -> {
            submitOrder();
            confirmDialog.dismiss();
        });
        disagreeButton.setOnClickListener(view -> confirmDialog.dismiss());
        confirmDialog.setContentView(dialogView);
        confirmDialog.show();
    }
}
