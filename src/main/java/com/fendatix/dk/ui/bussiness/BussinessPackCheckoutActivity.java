/*
 * Checkout screen for a package car rental: init reads the car, outlet, package and time-window
 * extras written by getStartIntent, asks OrderPricePresenter for the best discount, then fills the
 * order details and the profile spinner. The presenter reports back through the DiscountView
 * callbacks: showDiscountChoice stores the prices and discount ids, and the success or error
 * callbacks close the screen or show a dialog. Coupon and red-packet picks come back through
 * onActivityResult and recompute payPrice. payType, mealPrice, payPrice, coinIds and discountId
 * are shared by the price views and submitOrder. Submitting goes from the agreement checkbox to a
 * confirm dialog, then to the presenter call that matches payType.
 */
package com.fendatix.dk.ui.bussiness;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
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

import app.util.SpanBuilder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BussinessMealTimeBean;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.bean.DiscountChoiceBean;
import com.fendatix.dk.bean.OrderTimeBean;
import com.fendatix.dk.bean.PackBean;
import com.fendatix.dk.bean.RedPacketsBean;
import com.fendatix.dk.bean.RestrictedTimeLineBean;
import com.fendatix.dk.bean.SpinnerData;
import com.fendatix.dk.bean.UnitCarsBean;
import com.fendatix.dk.presenter.order.OrderPricePresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.home.PromotionPickActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order2.DiscountView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BussinessPackCheckoutActivity extends DkBaseActivity implements View.OnClickListener, DiscountView {
    /**
     * Request code for PromotionPickActivity, matched again in onActivityResult.
     */
    public static final int REQUEST_PROMOTION_PICK = 1;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.checkout_carno)
    TextView txtCarno;
    @BindView(R.id.checkout_cartype)
    TextView txtCartype;
    @BindView(R.id.checkout_option)
    Spinner spinnerOption;
    @BindView(R.id.wrap_layout)
    LinearLayout layoutWrap;
    @BindView(R.id.layout_exchange)
    LinearLayout layoutExchange;
    @BindView(R.id.layout_outlets)
    LinearLayout layoutOutlets;
    @BindView(R.id.checkout_take_outlets)
    TextView takeOutlets;
    @BindView(R.id.unit_car_outlets)
    TextView txtOutltes;
    @BindView(R.id.checkout_ret_outlets)
    TextView retOutlets;
    @BindView(R.id.txt_pack_name)
    TextView txtPackName;
    @BindView(R.id.txt_pack_time)
    TextView txtPackTime;
    @BindView(R.id.layout_pack_time1)
    LinearLayout layoutPackTime1;
    @BindView(R.id.txt_pack_time1)
    TextView txtPackTime1;

    @BindView(R.id.checkout_fee)
    TextView checkFee;

    @BindView(R.id.layout_pack_time2)
    LinearLayout layoutPackTime2;
    @BindView(R.id.txt_pack_time2)
    TextView txtPackTime2;
    @BindView(R.id.btn_unit)
    LinearLayout unitLayout;
    @BindView(R.id.btn_unit_img)
    ImageView unitImg;
    @BindView(R.id.btn_unit_text)
    TextView unitText;
    @BindView(R.id.btn_personal)
    LinearLayout personalLayout;
    @BindView(R.id.btn_personal_img)
    ImageView personalImg;
    @BindView(R.id.btn_personal_text)
    TextView personalText;
    @BindView(R.id.llCostEst)
    LinearLayout llCostEst;
    @BindView(R.id.tvPackTotalFee)
    TextView tvPackTotalFee;
    @BindView(R.id.tvCouponFee)
    TextView tvCouponFee;
    @BindView(R.id.cbUserAgreement)
    CheckBox mCbUserAgreement;
    @BindView(R.id.llCouponFee)
    LinearLayout llCouponFee;
    @BindView(R.id.profile_view_title)
    LinearLayout profileViewTitle;
    @BindView(R.id.profile_view_content)
    LinearLayout profileViewContent;


    private UnitCarsBean unitCar;   //车辆信息
    private OrderTimeBean orderTime;//用车时间地点

    private PackBean pack;
    private RestrictedTimeLineBean restrictedTimeLine;

    private long startTime; //用车时间，用于在订单明细显示
    private BussinessMealTimeBean mealTime; //套餐时间段
    private double mealPrice; //套餐金额

    /**
     * Only 0 and 1 are handled; updatePayTypeView, submitOrder and the confirm dialog do nothing
     * for any other value.
     */
    private int payType = 0;//0:个人  1:单位
    /**
     * Never changed in the shown code, so with 3 both pay type buttons pass their checks in
     * onClick.
     */
    private int availablePayTypes = 3;//位标志：1 个人，2 单位
    private ArrayAdapter<SpinnerData> profileAdapter;

    /**
     * Set to mealPrice minus the discount, recomputed after each picker result and raised to 0 if
     * it goes negative.
     */
    private double payPrice;//折后的实际价格
    /**
     * Comma-separated red packet ids; a coupon pick clears this and fills discountId instead, and
     * an empty pick clears both, so only one kind is sent at a time.
     */
    private String coinIds = "";
    private String discountId = "";
    /**
     * Stays null until the presenter answers; updatePriceDisplay returns early while it is null.
     */
    private DiscountChoiceBean discountChoice;

    /**
     * Type of the current discount, compared with the type extras returned by the picker when
     * nothing new was selected.
     */
    private int discountType;//优惠券或者红包的类型

    /**
     * The extra keys must match the ones read in init; minprice is stored under "mealPrice".
     */
    public static Intent getStartIntent(
            UnitCarsBean cars,
            OrderTimeBean time,
            PackBean pack,
            RestrictedTimeLineBean packtime,
            long startTime,
            double minprice,
            BussinessMealTimeBean mealTimeBean) {
        Intent intent = new Intent(GlobalContext.getInstance(),
                BussinessPackCheckoutActivity.class);
        intent.putExtra("unitCarsBean", cars);
        intent.putExtra("timeBean", time);
        intent.putExtra("packBean", pack);
        intent.putExtra("packTimeBean", packtime);
        intent.putExtra("startTime", startTime);
        intent.putExtra("mealPrice", minprice);
        intent.putExtra("mealTimeBean", mealTimeBean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bussiness_pack_checkout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Expects the unitCarsBean, timeBean, packBean and mealTimeBean extras to be present,
        // because their getters are called here without null checks.
        super.init(savedInstanceState);

        mTitle.setLeftButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) view -> finish());
        mTitle.hideRightButton();
        mTitle.hideRightButton();
        mTitle.setTitle("套餐订单提交");

        Intent intent = getIntent();
        unitCar = intent.getParcelableExtra("unitCarsBean");
        orderTime = intent.getParcelableExtra("timeBean");
        pack = intent.getParcelableExtra("packBean");
        startTime = intent.getLongExtra("startTime", 0);
        mealPrice = intent.getDoubleExtra("mealPrice", 0);
        mealTime = intent.getParcelableExtra("mealTimeBean");
        // Same "yyyy-MM-dd HH:mm:ss" window as the one sent to the picker and to submitOrder, so
        // every request uses one time range.
        String mStartTime = DateTimeUtils.formatDate(new Date(mealTime.getStart()), "yyyy-MM-dd HH:mm:ss");
        String mEndTime = DateTimeUtils.formatDate(new Date(mealTime.getFinish()), "yyyy-MM-dd HH:mm:ss");
        ((OrderPricePresenter) presenter).loadDiscount(mStartTime, mEndTime, mealPrice, unitCar.getCarmodel().getId(), pack.getItemId(), orderTime.getTakeOutlets());
        //填充订单明细
        fillOrderInfo();
        // The spinner has to be filled before submitting, because submitOrder reads its selected
        // item.
        initProfileSpinner();

        // payType starts at 0, so the screen opens with the personal option highlighted and the
        // profile rows hidden.
        updatePayTypeView();
    }

    /**
     * Fills the order detail rows; the package window comes from the first entry of
     * pack.getOrders() when there is one, otherwise from mealTime.
     */
    private void fillOrderInfo() {
        layoutExchange.setVisibility(View.VISIBLE);
        layoutOutlets.setVisibility(View.VISIBLE);
        txtOutltes.setVisibility(View.VISIBLE);
        txtOutltes.setText(orderTime.getTakeOutletsName());
        takeOutlets.setText(orderTime.getTakeOutletsName()); //取车网点
        retOutlets.setText(orderTime.getRetOutletsName()); //还车网点
        layoutWrap.setVisibility(View.VISIBLE);
        txtCartype.setText(unitCar.getCarmodel().getName()); //车型名称
        txtCarno.setText(unitCar.getCarno()); //车辆车牌
        txtPackName.setText(pack.getItemName());
        // Date-only range of that window, start and end each taken from the first order slot or
        // from mealTime.
        txtPackTime.setText(DateTimeUtils.formatDate(new Date(pack.getOrders()==null ||pack.getOrders().size()==0 ? mealTime.getStart() :pack.getOrders().get(0).getStart()), "Y年M月d日") + "—" +DateTimeUtils.formatDate(new Date(pack.getOrders()==null ||pack.getOrders().size()==0 ? mealTime.getFinish() :pack.getOrders().get(0).getFinish()), "Y年M月d日"));
        if (pack.getOrders()==null ||pack.getOrders().size()==0) { //没有时段，使用套餐时间
            // Start shown is the later of startTime and the window start, e.g. startTime 10:30 and
            // a window starting at 09:00 shows 10:30; the end is always the window finish.
            txtPackTime1.setText(DateTimeUtils.formatDate(new Date(startTime <= mealTime.getStart() ? mealTime.getStart() : startTime), "MM月dd日 HH:mm") + "-" +
                    DateTimeUtils.formatDate(new Date(pack.getOrders()==null ||pack.getOrders().size()==0 ? mealTime.getFinish() :pack.getOrders().get(0).getFinish()), "MM月dd日 HH:mm"));
        } else { // 使用第一个时段
            txtPackTime1.setText(DateTimeUtils.formatDate(new Date(startTime <= pack.getOrders().get(0).getStart() ? pack.getOrders().get(0).getStart() : startTime), "MM月dd日 HH:mm") + "-" +
                    DateTimeUtils.formatDate(new Date(pack.getOrders()==null ||pack.getOrders().size()==0 ? mealTime.getFinish() :pack.getOrders().get(0).getFinish()), "MM月dd日 HH:mm"));

        }
        layoutPackTime1.setVisibility(View.VISIBLE);

    }

    /**
     * Pay type buttons return early when already selected, so the views and prices are only
     * redrawn on a real change.
     */
    @Override
    @OnClick({R.id.btn_submit, R.id.tvUserAgreement, R.id.tvCouponFee, R.id.btn_unit, R.id.btn_personal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_personal:
                if (payType == 0) {
                    return;
                }
                // Requires bit 1, e.g. 3 & 1 = 1 passes, 2 & 1 = 0 blocks.
                if ((availablePayTypes & 1) != 1) {
                    return;
                }
                payType = 0;
                updatePayTypeView();
                updatePriceDisplay();
                break;
            case R.id.btn_unit:
                if (payType == 1) {
                    return;
                }
                // Shifts right by one and compares with 1: values 2 and 3 pass, 1 gives 0 and
                // blocks.
                if ((availablePayTypes >> 1) != 1) {
                    return;
                }
                payType = 1;
                updatePayTypeView();
                updatePriceDisplay();
                break;
            case R.id.btn_submit:
                // The agreement checkbox has to be ticked before the confirm dialog opens.
                if (mCbUserAgreement.isChecked() == false){
                    toastS("请同意并勾选协议");
                    return;
                }
                showSubmitConfirmDialog();
                break;
            case R.id.tvUserAgreement:
                 ((OrderPricePresenter) presenter).loadLicense(GlobalContext.getInstance().getToken());
                 break;
            case R.id.tvCouponFee:
                // Opens the picker for the same time window with type 3, the current mealPrice,
                // car model, package item and take outlet; its result arrives in onActivityResult.
                startActivityForResult(PromotionPickActivity.createIntent(DateTimeUtils.formatDate(new Date(mealTime.getStart()
                ), "yyyy-MM-dd HH:mm:ss"), DateTimeUtils.formatDate(new Date(mealTime.getFinish()
                ), "yyyy-MM-dd HH:mm:ss"), 3, mealPrice, unitCar.getCarmodel().getId(),
                        pack.getItemId(), orderTime.getTakeOutlets()), REQUEST_PROMOTION_PICK);
                break;
            default:
                break;
        }
    }

    /**
     * Called after a pay type switch. For personal it uses the personal price, e.g. personal 200.0
     * and payPrice 150.0 gives "-50.0"; for unit it only writes the unit price into checkFee,
     * since updatePayTypeView has already hidden the coupon rows.
     */
    private void updatePriceDisplay() {
        if (discountChoice == null) {
            return;
        }
        if (payType == 0) {
            // The coupon row is clickable only when the presenter reported a discount above 0.
            tvCouponFee.setClickable(discountChoice.getDiscountMoney() > 0);
            CharSequence spanString = payPrice < discountChoice.getMealPersonalPrice() ? String.format("-%s", discountChoice.getMealPersonalPrice()-payPrice):"有优惠券/红包";
            tvCouponFee.setText(!(discountChoice.getDiscountMoney() > 0) ? new SpanBuilder()
                    .appendWithSpans("无优惠券/红包", new ForegroundColorSpan(-7960954))
                    : spanString);
            checkFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), payPrice));
            tvPackTotalFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), discountChoice.getMealPersonalPrice()));
        } else if (payType == 1) {
            checkFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), discountChoice.getMealUnitPrice()));
        }
    }

    @Override
    public void showDiscountCode(String code) {

    }

    @Override
    public void showDiscountMap(HashMap<String, String> map) {
        // Expects both "title" and "content" keys in the map and opens them in a web page.
        startActivity(BaseWebActivity.createIntent(map.get("title").toString(), null, map.get("content").toString()));
    }

    @Override
    public void showDiscountChoice(DiscountChoiceBean resbean) {
        // A null result is ignored, which leaves discountChoice null and the price rows unfilled.
        if (resbean != null) {
            discountChoice = resbean;
            // mealPrice is replaced by the personal price, so later coupon maths starts from it,
            // e.g. 300 with discount 50 gives payPrice 250.
            mealPrice = discountChoice.getMealPersonalPrice();
            payPrice = mealPrice - discountChoice.getDiscountMoney();

            // The price rows are redrawn only while personal is selected; unit shows its own price
            // after a switch.
            if (payType == 0) {
                updatePriceAfterDiscount();
            }
            // Type 1 puts the id into coinIds; every other type puts it into discountId.
            if (resbean.getDiscountType() == 1) {
                coinIds = String.valueOf(resbean.getDiscountId());
            } else {
                discountId = String.valueOf(resbean.getDiscountId());
            }
            discountType = resbean.getDiscountType();
        }
    }

    /**
     * Builds the order request from the meal window (not startTime), the selected profile text,
     * the car, the package and both outlets.
     */
    private void submitOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("carId", "" + unitCar.getId());
        params.put("takeTime", DateTimeUtils.formatDate(new Date(mealTime.getStart()), "yyyy-MM-dd HH:mm:ss"));
        params.put("retTime", DateTimeUtils.formatDate(new Date(mealTime.getFinish()), "yyyy-MM-dd HH:mm:ss"));
        params.put("profile", ((SpinnerData) spinnerOption.getSelectedItem()).getText());
        params.put("type", payType);
        params.put("mealId", String.valueOf(pack.getItemId()));
        // Discount ids are sent only for personal orders.
        if (payType == 0) {
            params.put("coinIds", coinIds);
            params.put("discountId", discountId);
        }

        params.put("takeOutletsId", String.valueOf(orderTime.getTakeOutlets()));
        params.put("retOutletsId", String.valueOf(orderTime.getRetOutlets()));

        // Personal orders go to submitOrder and unit orders to finishOrder; any other payType
        // sends nothing.
        switch (payType) {
            case 0:
                ((OrderPricePresenter) presenter).submitOrder(params);
                break;
            case 1:
                ((OrderPricePresenter) presenter).finishOrder(params);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createCheckoutPresenter();
    }

    /**
     * Protected hook that createPresenter delegates to, so a subclass can supply its own
     * presenter.
     */
    protected OrderPricePresenter createCheckoutPresenter() {
        return new OrderPricePresenter();
    }

    /**
     * Success path: toast, open MainActivity on the order tab with extra arguments 2, 0, 0, then
     * close this screen.
     */
    @Override
    public void clearDiscount() {
        toastL("订单提交成功");
        startActivity(MainActivity.createTabOrderTypeIntent(2, 0, 0));
        finish();
    }

    @Override
    public void showDiscountError(String error) {
        // Single-button dialog that just shows the error and dismisses.
        new MaterialDialog.Builder(this)
                .content(error)
                .positiveText("确定")
                .onPositive((dialog, which) -> dialog.dismiss()).build().show();
    }

    @Override
    public void showDiscountEmpty() {
        // Same success handling as clearDiscount, but opens the tab through createTabIntent(2).
        toastL("订单提交成功");
        startActivity(MainActivity.createTabIntent(2));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every price and id as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PROMOTION_PICK) {//权益券
            applyPromotionResult(data);
            // updatePriceAfterDiscount reads discountChoice when the two prices are equal, so the
            // presenter result must have arrived first.
            updatePriceAfterDiscount();
        }
    }

    private void updatePriceAfterDiscount() {
        // Shows the undiscounted total and then either the saving or a has/no discount label.
        tvPackTotalFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), mealPrice));
        CharSequence spanString = null;
        // Exact double comparison; equal means no discount is applied, so the label and
        // clickability depend on whether the presenter found one.
        if (mealPrice == payPrice) {
            tvCouponFee.setClickable(discountChoice.getDiscountMoney() > 0);
            spanString = !(discountChoice.getDiscountMoney() > 0) ?
                    new SpanBuilder().appendWithSpans("无优惠券/红包", new ForegroundColorSpan(-7960954))
                    : new SpanBuilder().append("有优惠券/红包");
        }

        // When the prices differ the saving goes into the order_cut_down text, e.g. 300 and 250
        // gives 50.0.
        CharSequence str = mealPrice != payPrice ?
                String.format(Locale.US, String.format(getResources().getString(R.string.order_cut_down), mealPrice - payPrice))
                :spanString;
        tvCouponFee.setText(str);
        checkFee.setText(String.format(getResources().getString(R.string.order_checkout_fee), payPrice));
    }

    /*
     * 处理优惠券选择结果
     */
    private void applyPromotionResult(Intent coupons) {
        // A null result changes nothing.
        if (coupons == null) {
            return;
        }
        CouponBean couponItem = coupons.getParcelableExtra("coupon");
        ArrayList<RedPacketsBean> mRedListItem = coupons.getParcelableArrayListExtra("redpackets");
        int redPacketId = coupons.getIntExtra("redPackeType", 0);
        int couponId = coupons.getIntExtra("couponType", 0);

        // Coupon branch: payPrice comes from calcCouponPrice and red packets are cleared, so only
        // the coupon id is sent.
        if (couponItem != null) {
            payPrice = calcCouponPrice(couponItem);
            discountId = String.valueOf(couponItem.getCouponId());
            coinIds = "";
            discountType = couponId;
        } else if (mRedListItem != null && mRedListItem.size() > 0) {
            payPrice = mealPrice;
            // Each red packet's remaining amount is taken off in turn and rounded at every step,
            // e.g. 300 - 20 - 15.5 = 264.5.
            for (RedPacketsBean redItem : mRedListItem) {
                payPrice = round2(payPrice - redItem.getCscRemain());
            }
            coinIds = joinCoinIds(mRedListItem);
            discountId = "";
            discountType = redPacketId;
        } else if (discountChoice != null && discountChoice.getDiscountType() != 0) {
            //直接点击确定
            //匹配之前选中的优惠券
            if (redPacketId != 0 && discountType != redPacketId) {
                return;
            }
            if (couponId != 0 && discountType != couponId) {
                return;
            }

            // Otherwise the discount is dropped and the full meal price applies.
            payPrice = mealPrice;
            coinIds = "";
            discountId = "";
        }
        // Clamps the result, e.g. a 30 coupon on a 20 meal gives 0 rather than -10.
        if (payPrice < 0) {
            payPrice = 0;
        }

    }

    /*
     * 计算优惠券实际支付金额
     */
    public double calcCouponPrice(CouponBean couponItem) {
        // Fixed amount: 300 with a 50 coupon gives 250.
        if (couponItem.getPriceType() == 1) {//固定金额
            return round2(mealPrice - couponItem.getPrice());
        } else if (couponItem.getPriceType() == 2) {//折扣
            // getPrice is read in tenths: 8 gives (100 - 80) * 0.01 = 0.2, so on 300 the saving is
            // 60 and the payment is 240.
            double price1 = roundHalfUp(mealPrice * (100 - couponItem.getPrice() * 10) * 0.01);
            if (couponItem.getMaxDiscount() == 0) {//最多抵用金额
                return round2(mealPrice - price1);
            } else {
                // A non-zero max discount caps the saving, e.g. max 40 turns 240 into 260.
                if (price1 > couponItem.getMaxDiscount()) {
                    return round2(mealPrice - couponItem.getMaxDiscount());
                } else {
                    return round2(mealPrice - price1);
                }
            }
        }
        // Any other price type returns 0, so the order would show as free.
        return 0;
    }

    public static double round2(double f) {
        // Formats with Locale.US so the decimal mark is always '.', then parses back, e.g. 264.499
        // becomes 264.5.
        return Double.parseDouble(String.format(Locale.US, "%.2f", f));
    }

    public static double roundHalfUp(double d) {
        BigDecimal b1 = new BigDecimal(d * 1000);
        // Dividing by 1000 as a BigDecimal is exact, and ROUND_DOWN then cuts to two decimals,
        // e.g. 12.349 becomes 12.34.
        double f2 = b1.divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        return f2;
    }

    private void updatePayTypeView() {
        // Personal highlights its button and shows the cost and coupon rows; unit highlights its
        // button and shows the profile rows instead.
        switch (payType) {
            case 0:
                unitLayout.setBackgroundResource(R.drawable.edit_money_choose_normal);
                unitImg.setImageResource(R.mipmap.icon_unit_normal);
                unitText.setTextColor(getResources().getColor(R.color.Text_text));
                personalLayout.setBackgroundResource(R.drawable.edit_money_choose_focused);
                personalImg.setImageResource(R.mipmap.icon_personal_pressed);
                personalText.setTextColor(getResources().getColor(R.color.Text_red));
                llCostEst.setVisibility(View.VISIBLE);
                llCouponFee.setVisibility(View.VISIBLE);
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

                llCostEst.setVisibility(View.GONE);
                llCouponFee.setVisibility(View.GONE);
                profileViewTitle.setVisibility(View.VISIBLE);
                profileViewContent.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initProfileSpinner() {
        String[] vals = getResources().getStringArray(R.array.profile);
        List<SpinnerData> list = new ArrayList<SpinnerData>();
        for (int i = 0; i < vals.length; i++) {
            // Codes run from 1000 in array order, e.g. the third entry gets "1002"; submitOrder
            // sends the text, not the code.
            SpinnerData data = new SpinnerData("" + (1000 + i), vals[i]);
            list.add(data);
        }
        profileAdapter = new ArrayAdapter<SpinnerData>(GlobalContext.getInstance(), R.layout.spinner_item, list);
        profileAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinnerOption.setAdapter(profileAdapter);
    }

    public String joinCoinIds(ArrayList<RedPacketsBean> mRedListItem) {
        // Joins ids with commas, e.g. 5, 8, 13 gives "5,8,13"; an empty list returns null, but the
        // only caller passes a non-empty list.
        String coinIds = null;
        for (int i = 0; i < mRedListItem.size(); i++) {
            if (i == 0) {
                coinIds = "" + mRedListItem.get(0).getCoinId();
            } else {
                coinIds = coinIds + "," + mRedListItem.get(i).getCoinId();
            }
        }

        return coinIds;
    }

    /**
     * Bottom dialog whose message depends on payType; agreeing runs submitOrder and then
     * dismisses, declining only dismisses.
     */
    private void showSubmitConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(
                R.layout.include_public_alert_dialog, null);
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        Button btn_agree = view.findViewById(R.id.btn_agree);
        Button btn_disagree = view.findViewById(R.id.btn_disagree);

        switch (payType) {
            case 0:
                dialog_content.setText("您当前的订单为“个人出行”，\n费用将由您自行承担。");
                break;
            case 1:
                dialog_content.setText("您当前的订单为“公务出行”，\n确认提交后进入审批流程。");
                break;
        }

        btn_disagree.setText("暂不提交");
        btn_agree.setText("确认提交");

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
                dialog.dismiss();
            }
        });
        btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

}
