/*
 * Shows a titled, paged list of unit orders, loaded through UnitOrdersPagePresenter with the
 * user's token, the current page and a fixed status. init() sets up the title bar, then starts the
 * first load. The presenter passes the count back through showUnitOrderAt, which hands it to the
 * base list via setPageCount. Tapping an order opens its detail screen for a result.
 */
package com.fendatix.dk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order.UnitOrdersPagePresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.UnitOrderAdapter;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order2.UnitOrderListView;

import java.util.List;

public class OrderBussinessIndexFragment extends RxLceeListFragment<UnitOrderBean, UnitOrderListView, UnitOrdersPagePresenter> implements UnitOrderListView {

    /**
     * Passed as the status argument of every load; nothing in this class changes it from 1.
     */
    private int status = 1;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The arguments are an empty bundle; nothing in this class reads them.
     */
    public static OrderBussinessIndexFragment newInstance() {
        OrderBussinessIndexFragment newFragment = new OrderBussinessIndexFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_order_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        mTitle.hideLeftButton();
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("我的订单");
        reloadData();
    }

    protected UnitOrdersPagePresenter newPresenter() {
        return new UnitOrdersPagePresenter();
    }

    @Override
    public void showUnitOrderAt(int count) {
        setPageCount(count);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // page is sent as a string, but status goes to the presenter as an int.
        presenter.loadUnitOrders(isRefresh, GlobalContext.getInstance().getToken(), String.valueOf(page), status);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_order);
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        super.onItemClick(view, viewType, position);
        UnitOrderBean unitOrderBean = adapter.getItem(position);
        if (unitOrderBean != null) {
            // The detail screen is started for a result with request code 101; the tap is ignored
            // when adapter.getItem returns null.
            Intent intent = OrderBussinessDetailActivity.intentForUnitOrder(unitOrderBean);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public SuperAdapter createAdapter(List list) {
        return new UnitOrderAdapter(GlobalContext.getInstance(), list, R.layout.fragment_order_list_item);
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_order;
    }
}
