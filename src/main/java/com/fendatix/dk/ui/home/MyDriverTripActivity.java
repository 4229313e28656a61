/*
 * Shows the signed-in user's trip summary: the date they joined, then order counts, hours, mileage
 * and money, each as a total plus business and personal parts. init asks a TripSummaryPresenter
 * for the summary using the stored token. The presenter answers through showTripSummary, which
 * fills the bound TextViews. addTripSummaryViews is a second way to render the same data: it adds
 * views to mLlDriverTrip with padding scaled to the container's measured size. The two static
 * helpers measure a view with no size limits.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UserTripSummary;
import com.fendatix.dk.presenter.order2.TripSummaryPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.TripSummaryView;

import java.util.Calendar;

/**
 * Description : 我的行程
 */
public class MyDriverTripActivity extends DkBaseActivity implements TripSummaryView {
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.llDriverTrip)
    LinearLayout mLlDriverTrip;

    @BindView(R.id.dur_time_tv)
    TextView tvDurTime;

    @BindView(R.id.tvTripAllCount)
    TextView mTvTripAllCount;//行程单数量
    @BindView(R.id.tvTripUnitCount)
    TextView mTvTripUnitCount;//公务行程单数量
    @BindView(R.id.tvTripPersonalCount)
    TextView mTvTripPersonalCount;//个人行程单数量
    @BindView(R.id.tvTripAllTime)
    TextView mTvTripAllTime;//总时长
    @BindView(R.id.tvTripUnitTime)
    TextView mTvTripUnitTime;//公务行程单时长
    @BindView(R.id.tvTripPersonalTime)
    TextView mTvTripPersonalTime;//个人行程单时长
    @BindView(R.id.tvTripAllMileage)
    TextView mTvTripAllMileage;//总里程
    @BindView(R.id.tvTripUnitMileage)
    TextView mTvTripUnitMileage;//公务行程单里程
    @BindView(R.id.tvTripPersonalMileage)
    TextView mTvTripPersonalMileage;//个人行程单里程
    @BindView(R.id.tvTripAllMoney)
    TextView mTvTripAllMoney;//总费用
    @BindView(R.id.tvTripUnitMoney)
    TextView mTvTripUnitMoney;//公务行程单总费用
    @BindView(R.id.tvTripPersonalMoney)
    TextView mTvTripPersonalMoney;//个人行程单总费用
    @BindView(R.id.tvNotData)
    TextView mTvNotData;


    /**
     * Goes through createDriverTripPresenter so a subclass can supply the presenter. init casts
     * the base class's presenter field to TripSummaryPresenter, so any override must return one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createDriverTripPresenter();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), MyDriverTripActivity.class);
    }

    protected TripSummaryPresenter createDriverTripPresenter() {
        return new TripSummaryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_driver_trip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) (v) -> finish());
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("我的行程");
        // This cast relies on the base class having stored the presenter that createPresenter
        // returned. The summary arrives later, in showTripSummary.
        TripSummaryPresenter presenter=(TripSummaryPresenter)this.presenter;
        presenter.loadMemberSummary(GlobalContext.getInstance().getToken());
    }

    @Override
    public void showTripSummary(UserTripSummary userTripSummary) {
        Calendar calendar = Calendar.getInstance();
        // The join time is read as epoch milliseconds, then shown as yyyy-MM-dd inside the "from …
        // until now" label.
        calendar.setTimeInMillis(userTripSummary.getJoin_time());
        tvDurTime.setText("从"+DateTimeUtils.formatDate(calendar.getTime(),"yyyy-MM-dd")+"至今");
        mTvTripAllCount.setText("出行订单共计 " + userTripSummary.getOrder_total() + " 单");
        mTvTripUnitCount.setText("公务出行有 " + userTripSummary.getUnitord_total() + " 单");
        mTvTripPersonalCount.setText("个人出行有 " + userTripSummary.getOrd_total() + " 单");
        mTvTripAllTime.setText("行程时长共计 " + userTripSummary.getTime_total() + " 小时");
        mTvTripUnitTime.setText("公务行程有 " + userTripSummary.getUnitord_time() + " 小时");
        mTvTripPersonalTime.setText("个人行程有 " + userTripSummary.getOrd_time_long() + " 小时");
        mTvTripAllMileage.setText("行车里程共计 " + userTripSummary.getMileage_total() + " 公里");
        mTvTripUnitMileage.setText("公务出行有 " + userTripSummary.getUnitord_mileage() + " 公里");
        mTvTripPersonalMileage.setText("个人出行有 " + userTripSummary.getOrd_mileage() + " 公里");
        // The order_money_only_double string resource is the format pattern, so the amount must
        // suit its format specifier. The currency unit is appended after the formatted number.
        mTvTripAllMoney.setText("花费金额共计 " + String.format(getResources().getString(R.string.order_money_only_double), userTripSummary.getAmount_total()) + " 元");
        mTvTripUnitMoney.setText("公务出行有 " + String.format(getResources().getString(R.string.order_money_only_double), userTripSummary.getUnitord_amount()) + " 元");
        mTvTripPersonalMoney.setText("个人出行有 " + String.format(getResources().getString(R.string.order_money_only_double), userTripSummary.getOrd_amount()) + " 元");
    }

    /**
     * Builds the same summary as views added at runtime: a date line, then four inflated blocks
     * (counts, time, mileage, money), appended to mLlDriverTrip in that order. Each block's left
     * and top padding are fixed fractions of the container's unconstrained measured width and
     * height. For a container 750 px wide and 1000 px tall, the date line gets 186 px left padding
     * (750 × 0.248) and 31 px top padding (1000 × 0.0316, truncated by the int cast).
     */
    public void addTripSummaryViews(UserTripSummary userTripSummary) {
        // Both sizes are taken before any child is added below, so every padding is scaled from
        // the container as it was on entry. Each helper call runs its own measure pass.
        int llDriveTripWidth = getViewWidth(mLlDriverTrip);
        int llDriveTripHeight = getViewHeight(mLlDriverTrip);
        TextView tvTimeNum = new TextView(this);
        tvTimeNum.setPadding((int) (llDriveTripWidth * 0.248f), (int) (llDriveTripHeight * 0.031587698f), 0, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(userTripSummary.getJoin_time());
        tvTimeNum.setText("从"+DateTimeUtils.formatDate(calendar.getTime(),"yyyy-MM-dd")+"至今");
        mLlDriverTrip.addView(tvTimeNum, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the included layout's root layout params are dropped.
        // addView without params then gives it the LinearLayout's default params.
        View llInclude = this.getLayoutInflater().inflate(R.layout.linear_include_trip_count, null);
        TextView tvTripCount = llInclude.findViewById(R.id.tvTripAllCount);
        TextView tvTripUnitCount = llInclude.findViewById(R.id.tvTripUnitCount);
        TextView tvTripPersonalCount = llInclude.findViewById(R.id.tvTripPersonalCount);
        tvTripCount.setText("出行订单共计 " + userTripSummary.getOrder_total() + " 单");
        tvTripUnitCount.setText("公务出行有 " + userTripSummary.getUnitord_total() + " 单");
        tvTripPersonalCount.setText("个人出行有 " + userTripSummary.getOrd_total() + " 单");
        // Padding set on the inflated root replaces any padding declared in the included layout.
        // Here that is 0.1467 of the width and 0.0964 of the height.
        llInclude.setPadding((int) (llDriveTripWidth * 0.14666666f), (int) (llDriveTripHeight * 0.0964256f), 0, 0);
        mLlDriverTrip.addView(llInclude);
        View IncludeTripTime = this.getLayoutInflater().inflate(R.layout.linear_include_trip_time, null);
        IncludeTripTime.setPadding((int) (llDriveTripWidth * 0.29333332f), (int) (llDriveTripHeight * 0.07481297f), 0, 0);
        TextView tvTripTime = IncludeTripTime.findViewById(R.id.tvTripAllTime);
        TextView tvTripUnitTime = IncludeTripTime.findViewById(R.id.tvTripUnitTime);
        TextView tvTripPersonalTime = IncludeTripTime.findViewById(R.id.tvTripPersonalTime);
        tvTripTime.setText("行程时长共计 " + userTripSummary.getTime_total() + " 小时");
        tvTripUnitTime.setText("公务行程有 " + userTripSummary.getUnitord_time() + " 小时");
        tvTripPersonalTime.setText("个人行程有 " + userTripSummary.getOrd_time_long() + " 小时");
        mLlDriverTrip.addView(IncludeTripTime);
        View IncludeTripMileage = this.getLayoutInflater().inflate(R.layout.linear_include_trip_mileage, null);
        TextView tvTripAllMileage = IncludeTripMileage.findViewById(R.id.tvTripAllMileage);
        TextView tvTripUnitMileage = IncludeTripMileage.findViewById(R.id.tvTripUnitMileage);
        TextView tvTripPersonalMileage = IncludeTripMileage.findViewById(R.id.tvTripPersonalMileage);
        tvTripAllMileage.setText("行车里程共计 " + userTripSummary.getMileage_total() + " 公里");
        tvTripUnitMileage.setText("公务出行有 " + userTripSummary.getUnitord_mileage() + " 公里");
        tvTripPersonalMileage.setText("个人出行有 " + userTripSummary.getOrd_mileage() + " 公里");
        IncludeTripMileage.setPadding((int) (llDriveTripWidth * 0.13333334f), (int) (llDriveTripHeight * 0.061512884f), 0, 0);
        mLlDriverTrip.addView(IncludeTripMileage);
        View IncludeTripMoney = this.getLayoutInflater().inflate(R.layout.linear_include_trip_money, null);
        LinearLayout llTripMoney = IncludeTripMoney.findViewById(R.id.llMoney);
        // Right-aligns the children of the money block, unlike the blocks above it.
        llTripMoney.setGravity(Gravity.RIGHT);
        TextView tvTripAllMoney = IncludeTripMoney.findViewById(R.id.tvTripAllMoney);
        TextView tvTripUnitMoney = IncludeTripMoney.findViewById(R.id.tvTripUnitMoney);
        TextView tvTripPersonalMoney = IncludeTripMoney.findViewById(R.id.tvTripPersonalMoney);
        tvTripAllMoney.setText("花费金额共计 " + String.format(getResources().getString(R.string.order_money_only_double), userTripSummary.getAmount_total()) + " 元");
        tvTripUnitMoney.setText("公务出行有 " + String.format(getResources().getString(R.string.order_money_only_double), userTripSummary.getUnitord_amount()) + " 元");
        tvTripPersonalMoney.setText("个人出行有 " + String.format(getResources().getString(R.string.order_money_only_double), userTripSummary.getOrd_amount()) + " 元");
        IncludeTripMoney.setPadding((int) (llDriveTripWidth * 0.14133333f), (int) (llDriveTripHeight * 0.058187865f), 0, 0);
        mLlDriverTrip.addView(IncludeTripMoney);
    }

    /**
     * Measures with UNSPECIFIED specs, so the result is the size the view wants with no parent
     * limit, not its laid-out size. That lets it work before layout has run. The call also
     * replaces the view's stored measured size until the next layout pass.
     */
    public static int getViewHeight(View view) {
        //测量view的宽和高，测量结束后参考view的实际高度和宽度
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED

        ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//规格

        return view.getMeasuredHeight();  //实际高度
    }

    /**
     * Does the same unconstrained measure as getViewHeight but returns the width, so calling both
     * measures the view twice.
     */
    public static int getViewWidth(View view) {

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED

        ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//规格

        return view.getMeasuredWidth();  //实际宽度
    }

}
