/*
 * Remote-controls the car of an ongoing order. newInstanceWithOrder passes a UnitOrderBean under
 * "unitOrderBean", and init reads it and fills the car and endurance views. Buttons send search,
 * open, lock, whistle and return commands through RemoteControlPresenter with the user token and
 * order id. The presenter calls back showOrderInfo with coordinates to open a route map, and
 * showOrderStatus after a command to move to the matching order page. Renewal opens another
 * activity for a result whose updated bean is rebound here.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order3.RemoteControlPresenter;
import com.fendatix.dk.rxapp.RxBaseFragment2;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.common.RouteMapEntryActivity;
import com.fendatix.dk.ui.home.BusinessOrderPayActivity;
import com.fendatix.dk.ui.home.OrderBussinessContinueActivity;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.ui.opreate.OrderEvaluateActivity;
import com.fendatix.dk.view.order.OrderActionView;

public class OperateFragment extends RxBaseFragment2 implements View.OnClickListener, OrderActionView {
    @BindView(R.id.carType)
    TextView tvCarType;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_endurance1)
    TextView tvEndurance1;
    @BindView(R.id.tv_endurance2)
    TextView tvEndurance2;
    @BindView(R.id.tv_endurance3)
    TextView tvEndurance3;
    @BindView(R.id.btn_continue)
    TextView btnContinue;

    private UnitOrderBean orderBean;
    /**
     * Null until bindOrderInfo copies it from the bean. The command buttons append it to a string.
     */
    private Long orderId = null;

    private Dialog returnDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static OperateFragment newInstance() {
        OperateFragment fragment = new OperateFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static OperateFragment newInstanceWithOrder(UnitOrderBean bean) {
        OperateFragment fragment = new OperateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("unitOrderBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();

        // With newInstance the key is absent, so orderBean stays null and the views are not
        // filled.
        orderBean = getArguments().getParcelable("unitOrderBean");

        if (orderBean != null) {
            bindOrderInfo();
        }
    }

    protected RemoteControlPresenter newPresenter() {
        return new RemoteControlPresenter();
    }

    private void bindOrderInfo() {
        // A CsoFlag of 3 hides the continue button. Nothing here shows it again, so a later rebind
        // keeps it hidden.
        if (orderBean.getCsoFlag() == 3) {
            btnContinue.setVisibility(View.GONE);
        }
        tvCarNo.setText(orderBean.getCarno());
        tvCarType.setText(orderBean.getCarmodelname());
        tvEndurance1.setTypeface(Typeface.createFromAsset(GlobalContext.getInstance().getAssets(), "font/movie_datetime.TTF"));
        tvEndurance2.setTypeface(Typeface.createFromAsset(GlobalContext.getInstance().getAssets(), "font/movie_datetime.TTF"));
        tvEndurance3.setTypeface(Typeface.createFromAsset(GlobalContext.getInstance().getAssets(), "font/movie_datetime.TTF"));

        if (TextUtils.isEmpty(orderBean.getEndurance())) {
            tvEndurance1.setText("0");
            tvEndurance2.setText("0");
            tvEndurance3.setText("0");
        } else {
            try {
                // Splits the endurance into three digit fields: "237" gives 2, 3 and 7. 1234 gives
                // 12, 3 and 4, because the first field takes everything above the tens. Empty or
                // non-numeric text shows 0 in all three.
                int endurance = Integer.parseInt(orderBean.getEndurance());
                tvEndurance1.setText(endurance / 100 + "");
                tvEndurance2.setText((endurance / 10) % 10 + "");
                tvEndurance3.setText(endurance % 10 + "");
            } catch (Exception e) {
                tvEndurance1.setText("0");
                tvEndurance2.setText("0");
                tvEndurance3.setText("0");
            }
        }
        orderId = orderBean.getOrderId();
    }

    /**
     * Set to "returnCar" when the return is confirmed, and cleared before the open, lock and
     * whistle commands.
     */
    String operateTag = "";

    @Override
    @OnClick({R.id.btn_operate_search, R.id.btn_operate_open, R.id.btn_return, R.id.btn_operate_lock, R.id.btn_operate_whistle, R.id.btn_continue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operate_search:
                // Search needs the bean for the car id, so it does nothing without an order.
                if (orderBean == null) {
                    break;
                }
                ((RemoteControlPresenter) presenter).queryLocation(GlobalContext.getInstance().getToken(), orderBean.getCar() + "", orderBean.getOrderId() + "");
                break;
            case R.id.btn_operate_open:
                operateTag = "";
                ((RemoteControlPresenter) presenter).sendOpenCommand(GlobalContext.getInstance().getToken(), orderId + "");
                break;
            case R.id.btn_operate_lock:
                operateTag = "";
                ((RemoteControlPresenter) presenter).sendLockCommand(GlobalContext.getInstance().getToken(), orderId + "");
                break;
            case R.id.btn_operate_whistle:
                operateTag = "";
                ((RemoteControlPresenter) presenter).sendWhistleCommand(GlobalContext.getInstance().getToken(), orderId + "");
                break;
//          续租
            case R.id.btn_continue:
                // Request code 101. onActivityResult does not check it, so any OK result that
                // carries data rebinds the order.
                startActivityForResult(OrderBussinessContinueActivity.createIntent(orderBean), 101);
                break;
//          还车
            case R.id.btn_return:
                showReturnDialog();
                break;
        }
    }

    private void showReturnDialog() {
        // The dialog is built once and reused. On the first call it is shown at creation, so the
        // isShowing check below only reshows it on later calls.
        if (returnDialog == null) {
            returnDialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
            View dv = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_operate_alert_dialog, null);
            Button agreeBtn = dv.findViewById(R.id.btn_agree);
            Button cancleBtn = dv.findViewById(R.id.btn_disagree);
            // Confirming sends the return command with the current orderId, read when clicked, and
            // then closes the dialog.
            agreeBtn.setOnClickListener(v -> {
                operateTag = "returnCar";
                ((RemoteControlPresenter) presenter).sendReturnCommand(GlobalContext.getInstance().getToken(), orderId + "");
                returnDialog.dismiss();
            });

            cancleBtn.setOnClickListener(v -> returnDialog.dismiss());

            returnDialog.setContentView(dv);
            returnDialog.show();
        }

        if (!returnDialog.isShowing()) {
            returnDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The returned bean replaces the current one, and the views and orderId are refreshed
            // from it.
            orderBean = data.getParcelableExtra("unitOrderBean");

            bindOrderInfo();
        }
    }

    /**
     * 车辆操作完成后更新状态
     */
    @Override
    public void showOrderStatus(int orderStatus) {
        // MainActivity is started first and the status page opens on top of it. Status 1 opens pay
        // success when the bean id is positive and the pay page otherwise. Status 2 opens order
        // detail and 3 opens evaluation. Any other status only returns to MainActivity.
        startActivity(MainActivity.createIntent());
        switch (orderStatus) {
            case 1:
                if (orderBean.getId() > 0) {
                    startActivity(PaySuccessActivity.createIntent(String.valueOf(orderId), 1));
                } else {
                    startActivity(BusinessOrderPayActivity.newIntent(String.valueOf(orderId), 0));
                }
                break;
            case 2:
                startActivity(OrderBussinessDetailActivity.intentForUnitOrder(orderBean));
                break;
            case 3:
                startActivity(OrderEvaluateActivity.newIntent(orderId, Long.valueOf(orderBean.getId())));
                break;
        }
    }

    @Override
    public void showOrderInfo(String lat, String lng) {
        // The coordinate strings are parsed with Double.parseDouble, which throws on non-numeric
        // text. The map point uses id "1" and the car number as both title and snippet, and the
        // city comes from the cached member.
        startActivity(RouteMapEntryActivity.createIntent(new PoiItem("1", new LatLonPoint(Double.parseDouble(lat), Double.parseDouble
                        (lng)), orderBean.getCarno(), orderBean.getCarno()),
                GlobalContext.getInstance().getMember().getCityname()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_operate;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
