/*
 * Lists the user's carpool orders, with a switch between the car-owner and passenger roles held in
 * role. init() reads the starting role from the parent OrderListFragment, styles the two role
 * buttons and loads the first page through CarPoolOrderListPresenter. The presenter reports the
 * count back via showCarPoolDetailAt. Switching roles restyles the buttons, resets page to 0 and
 * refreshes. Tapping an order navigates by ARouter path to a passenger or a car-owner screen for
 * that order.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CarPoolOrderDetailBean;
import com.fendatix.dk.presenter.order.CarPoolOrderListPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.CarPoolOrderAdapter;
import com.fendatix.dk.view.order2.CarPoolOrderDetailView;

import java.util.List;

public class OrderCarPoolFragment extends RxLceeListFragment<CarPoolOrderDetailBean, CarPoolOrderDetailView, CarPoolOrderListPresenter> implements CarPoolOrderDetailView,
        View.OnClickListener {

    // 1: car owner orders, 2: passenger orders
    private int role = 2;

    @BindView(R.id.btn_personal_img)
    ImageView personalImg;
    @BindView(R.id.btn_personal_text)
    TextView personalText;
    @BindView(R.id.btn_unit_img)
    ImageView unitImg;
    @BindView(R.id.btn_unit_text)
    TextView unitText;

    @BindView(R.id.btnPassenger)
    LinearLayout btnPassenger;
    @BindView(R.id.btnCarOwner)
    LinearLayout btnCarOwner;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static OrderCarPoolFragment newInstance() {
        OrderCarPoolFragment newFragment = new OrderCarPoolFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_order_exchange_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        // init() needs a parent OrderListFragment: the cast has no fallback. The parent's order
        // type becomes the starting role before the buttons are styled and the first page is
        // loaded.
        role = ((OrderListFragment) getParentFragment()).getOrderType();
        initRefreshColors();
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while contentView is null. After that, every resume refreshes the list,
        // including the return from the ARouter screens, which are not started for a result.
        if (contentView != null) {
            startRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        super.onItemClick(view, viewType, position);
        CarPoolOrderDetailBean carPoolOrderDetailBean = adapter.getItem(position);
        if (carPoolOrderDetailBean != null) {
            // role 2 opens the passenger route, and any other value, normally 1, opens the
            // car-owner route. Both routes get the order id as a long and a fixed orderType of 2.
            if (role == 2) {
                ARouter.getInstance().build("/carpool/passengers_running")
                        .withLong("orderId", carPoolOrderDetailBean.getOrderId())
                        .withInt("orderType", 2)
                        .navigation();
            } else {
                ARouter.getInstance().build("/carpool/car_owner_distance")
                        .withLong("orderId", carPoolOrderDetailBean.getOrderId())
                        .withInt("orderType", 2)
                        .navigation();
            }
        }
    }

    protected CarPoolOrderListPresenter newPresenter() {
        return new CarPoolOrderListPresenter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        // page and role go to the presenter as ints, for example page 0 and role 1 right after
        // switching to car owner.
        presenter.loadCarPoolOrders(isRefresh, GlobalContext.getInstance().getToken(), page, role);
    }

    @Override
    public void showCarPoolDetailAt(int count) {
        setPageCount(count);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_order);
    }

    /**
     * The personal* views are styled together with btnCarOwner and the unit* views with
     * btnPassenger. role 1 highlights the car-owner button and role 2 the passenger button; any
     * other value leaves all six views unchanged.
     */
    private void initRefreshColors() {
        switch (role) {
            case 1:
                btnPassenger.setBackgroundResource(R.drawable.edit_money_choose_normal);
                unitImg.setImageResource(R.mipmap.carpool_icon_order_passenger_unchecked);
                unitText.setTextColor(getResources().getColor(R.color.Text_text));
                btnCarOwner.setBackgroundResource(R.drawable.edit_money_choose_focused);
                personalImg.setImageResource(R.mipmap.carpool_icon_order_driver_checked);
                personalText.setTextColor(getResources().getColor(R.color.Text_red));
                break;
            case 2:
                btnPassenger.setBackgroundResource(R.drawable.edit_money_choose_focused);
                unitImg.setImageResource(R.mipmap.carpool_icon_order_passenger_checked);
                unitText.setTextColor(getResources().getColor(R.color.Text_red));
                btnCarOwner.setBackgroundResource(R.drawable.edit_money_choose_normal);
                personalImg.setImageResource(R.mipmap.carpool_icon_order_driver_unchecked);
                personalText.setTextColor(getResources().getColor(R.color.Text_text));
                break;
        }
    }

    @OnClick({R.id.btnCarOwner, R.id.btnPassenger})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCarOwner:
                // Tapping the role already shown does nothing. A real switch restyles the buttons
                // and sets page to 0 before startRefresh(), so loadData asks for the first page of
                // the new role.
                if (role != 1) {
                    role = 1;
                    initRefreshColors();
                    page = 0;
                    startRefresh();
                }
                break;
            case R.id.btnPassenger:
                if (role != 2) {
                    role = 2;
                    initRefreshColors();
                    page = 0;
                    startRefresh();
                }
                break;
        }
    }

    @Override
    public SuperAdapter createAdapter(List list) {
        return new CarPoolOrderAdapter(GlobalContext.getInstance(), list, R.layout.fragment_carpool_order_list_item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101 resets page to 0 and refreshes; any other result is
        // only passed to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            page = 0;
            startRefresh();
        }
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_order;
    }
}
