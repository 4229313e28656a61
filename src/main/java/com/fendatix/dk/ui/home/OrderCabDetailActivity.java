/*
 * Shows a read-only summary of one cab order: driver name, plate, car color, car type and avatar,
 * then the pickup and drop-off addresses, start and finish times, duration, distance and fee. The
 * order arrives as a Parcelable extra under the key "specialsOrderBean". After the activity is
 * recreated, it is read back from the saved state under that same key, and onSaveInstanceState
 * writes it there. init picks the source, sets up the title bar and calls showOrderDetail to fill
 * the views. Taps on the driver phone button and on the complaint text both go through onClick to
 * the dialer helper.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.PublicIntentUtils;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.presenter.order2.SpecialReasonPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CircleTransform;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class OrderCabDetailActivity extends DkBaseActivity implements View.OnClickListener {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.cab_view_avatar)
    ImageView cab_view_avatar;
    @BindView(R.id.cab_carTypeInfo)
    TextView carTypeInfo;
    @BindView(R.id.cab_driverName)
    TextView driverName;
    @BindView(R.id.cab_driverNumber)
    TextView driverNumber;
    @BindView(R.id.cab_carColor)
    TextView carColor;
    @BindView(R.id.cab_driverPhone)
    ImageButton driverPhone;
    @BindView(R.id.order_from)
    TextView orderFrom;
    @BindView(R.id.order_to)
    TextView orderTo;
    @BindView(R.id.order_startTime)
    TextView orderStartTime;
    @BindView(R.id.order_toTime)
    TextView orderToTime;
    @BindView(R.id.order_fee)
    TextView orderFee;
    @BindView(R.id.order_duration)
    TextView orderDuration;
    @BindView(R.id.order_kilo)
    TextView orderKilo;
    @BindView(R.id.ll_route_detail)
    LinearLayout Route_detail;
    /**
     * Set in init before showOrderDetail runs. showOrderDetail and onClick both dereference it
     * directly, so the screen must be started with the "specialsOrderBean" extra, as createIntent
     * provides.
     */
    SpecialsOrderBean order;
    
    public static Intent createIntent(SpecialsOrderBean bean) {
        // The context here only supplies the package for the component name. The extra key must
        // stay identical to the one read in init and written in onSaveInstanceState.
        Intent intent = new Intent(GlobalContext.getInstance(), OrderCabDetailActivity.class);
        intent.putExtra("specialsOrderBean", bean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_order_cab_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // After recreation the saved copy is used, even though the launch intent still carries the
        // order the screen was first started with.
        if (savedInstanceState != null) {
            order = savedInstanceState.getParcelable("specialsOrderBean");
        } else {
            order = getIntent().getParcelableExtra("specialsOrderBean");
        }
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("我的行程");
        showOrderDetail();
    }

    private void showOrderDetail() {
        // The dot separator is appended to the name so that the name and the plate in the next
        // view read as one line, for example "X  ·  " followed by the plate.
        driverName.setText(order.getDriverName() + "  ·  ");
        driverNumber.setText(order.getDriverCarNumber());
        carColor.setText(order.getDriverCarColor());
        carTypeInfo.setText(order.getCarTypeInfo());
        // With no image URL the avatar keeps its layout image. Otherwise Picasso shows the
        // placeholder while loading, then fits, center-crops and rounds the result with
        // CircleTransform.
        if (!TextUtils.isEmpty(order.getDriverImage())) {
            Picasso.with(this).load(order.getDriverImage()).placeholder(R.mipmap.icon_temp_driver).fit().centerCrop().transform(new CircleTransform()).into(cab_view_avatar);
        }
        orderFrom.setText(order.getFromAddr());
        orderTo.setText(order.getToAddr());
        // Both timestamps go to Date, which treats them as milliseconds since the epoch. They are
        // formatted with a month, day, hour and minute pattern.
        orderStartTime.setText(DateTimeUtils.formatDate(new Date(order.getStartTime()), "MM月dd日 HH:mm"));
        orderToTime.setText(DateTimeUtils.formatDate(new Date(order.getFinishTime()), "MM月dd日 HH:mm"));
        // Duration and distance are shown as given, with a unit suffix appended. For example, a
        // duration of 25 becomes "25" followed by the minutes suffix.
        orderDuration.setText(order.getDuration() + "分钟");
        orderKilo.setText(order.getKilo() + "公里");
        // The cab_total_fee_detail template may hold at most one format specifier, and it must
        // accept the type getThirdFee returns; otherwise String.format throws.
        orderFee.setText(String.format(getResources().getString(R.string.cab_total_fee_detail), order.getThirdFee()));
    }

    @Override
    @OnClick({R.id.cab_driverPhone, R.id.complaint_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cab_driverPhone:
                // The driver's number gets the "tel:" scheme prefixed here. The complaint branch
                // below passes the app_mobile string resource as it is.
                PublicIntentUtils.startActionIntent(getViewContext(), Intent.ACTION_DIAL, "tel:" + order.getDriverMobile());
                break;
            case R.id.complaint_tv:
                PublicIntentUtils.startActionIntent(getViewContext(), Intent.ACTION_DIAL, getResources().getString(R.string.app_mobile));
                break;
            case R.id.btn_submit:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("specialsOrderBean", order);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply a presenter. createPresenter hands on whatever this
     * returns, and here that is null.
     */
    protected SpecialReasonPresenter newPresenter() {
        return null;
    }

    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 1;
}
