/*
 * Shows a cab order's driver name, plate, car color, car type and avatar, along with the pickup
 * and drop-off addresses and the start and finish times. It does not show fee, duration or
 * distance, and it uses its own layout ids for the route fields. The order comes from the
 * "specialsOrderBean" extra or, after recreation, from the saved state under the same key.
 * onSaveInstanceState stores it back there. init sets up the title bar and then fills the views.
 * Taps on the phone button and the complaint view are handled in onClick, and no presenter is
 * created.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.PublicIntentUtils;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CircleTransform;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class OrderCabNotHandleActivity extends DkBaseActivity implements View.OnClickListener {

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
    @BindView(R.id.order_from_nothandle)
    TextView orderFrom;
    @BindView(R.id.order_to_nothandle)
    TextView orderTo;
    @BindView(R.id.order_startTime_nothandle)
    TextView orderStartTime;
    @BindView(R.id.order_toTime_nothandle)
    TextView orderToTime;
    /**
     * Assigned in init before showOrderDetail reads it. Both showOrderDetail and onClick use it
     * without a check, so the launch intent must carry the extra.
     */
    SpecialsOrderBean order;

    public static Intent createIntent(SpecialsOrderBean bean) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderCabNotHandleActivity.class);
        // This key must match the one read in init and written in onSaveInstanceState, or the
        // order is not found.
        intent.putExtra("specialsOrderBean", bean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_cab_not_handle;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Once saved state exists, it takes precedence over the launch intent's extra.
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
        mTitle.setTitle("待处理");
        showOrderDetail();
    }

    private void showOrderDetail() {
        // The trailing dot separator lets the name run straight into the plate shown in the next
        // view.
        driverName.setText(order.getDriverName() + "  ·  ");
        driverNumber.setText(order.getDriverCarNumber());
        carColor.setText(order.getDriverCarColor());
        carTypeInfo.setText(order.getCarTypeInfo());
        // The avatar is loaded only for a non-empty URL. It is then fitted, center-cropped and
        // rounded by CircleTransform, with a placeholder shown while loading.
        if (!TextUtils.isEmpty(order.getDriverImage())) {
            Picasso.with(this).load(order.getDriverImage()).placeholder(R.mipmap.icon_temp_driver).fit().centerCrop().transform(new CircleTransform()).into(cab_view_avatar);
        }
        orderFrom.setText(order.getFromAddr());
        orderTo.setText(order.getToAddr());
        // The timestamps are treated as epoch milliseconds by Date and formatted as month, day,
        // hour and minute.
        orderStartTime.setText(DateTimeUtils.formatDate(new Date(order.getStartTime()), "MM月dd日 HH:mm"));
        orderToTime.setText(DateTimeUtils.formatDate(new Date(order.getFinishTime()), "MM月dd日 HH:mm"));
    }

    @Override
    @OnClick({R.id.cab_driverPhone, R.id.complaint_nothandle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cab_driverPhone:
                // Prefixes the driver's number with the "tel:" scheme. The complaint branch passes
                // the app_mobile resource unchanged.
                PublicIntentUtils.startActionIntent(getViewContext(), Intent.ACTION_DIAL, "tel:" + order.getDriverMobile());
                break;
            case R.id.complaint_nothandle:
                PublicIntentUtils.startActionIntent(getViewContext(), Intent.ACTION_DIAL, getResources().getString(R.string.app_mobile));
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
        // Returns no presenter, since this screen only displays the order it was given.
        return null;
    }
}
