/*
 * Lists specials orders through SpecialsOrderListPresenter and sends a tapped order to a screen
 * chosen by its status code. Two things refresh the list from page 0. One is a broadcast with
 * action "penglong.specialsorder" that carries a non-empty "order_extra" string, handled by the
 * inner SpecialsOrderReceiver. The other is an OK result from any screen opened under
 * REQUEST_DETAIL or REQUEST_CLOSED. The receiver is registered on the application context in init
 * and onResume and unregistered in onPause. The presenter reports counts through
 * showSpecialsOrderAt.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.presenter.order.SpecialsOrderListPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.SpecialsOrderAdapter;
import com.fendatix.dk.ui.home.OrderCabCancelBeforeApprovalActivity;
import com.fendatix.dk.ui.home.OrderCabDetailActivity;
import com.fendatix.dk.ui.home.OrderCabNotHandleActivity;
import com.fendatix.dk.ui.home.OrderCabOnwayActivity;
import com.fendatix.dk.ui.yue.YueDetailActivity;
import com.fendatix.dk.view.order2.SpecialsOrderView;

import java.util.List;

public class OrderCabListFragment extends RxLceeListFragment implements SpecialsOrderView {
    /**
     * Both request codes lead to the same refresh in onActivityResult. They only mark which group
     * of screens was opened.
     */
    private static final int REQUEST_DETAIL = 1000;
    private static final int REQUEST_CLOSED = 1001;
    /**
     * A single receiver instance per fragment, so onPause unregisters the same object that was
     * registered.
     */
    private SpecialsOrderReceiver orderReceiver = new SpecialsOrderReceiver();

    public static OrderCabListFragment newInstance() {
        OrderCabListFragment fragment = new OrderCabListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        GlobalContext.getInstance().registerReceiver(orderReceiver, new IntentFilter("penglong.specialsorder"));
        reloadData();
    }

    @Override
    public void onItemClick(View view, int type, int position) {
        super.onItemClick(view, type, position);
        SpecialsOrderBean orderBean = (SpecialsOrderBean) adapter.getItem(position);

        Intent intent;
        // Status codes not listed here, such as 5 or 6, open nothing and start no activity.
        switch (orderBean.getStatus()) {
            case 0:
                intent = OrderCabCancelBeforeApprovalActivity.createIntent(orderBean);
                startActivityForResult(intent, REQUEST_DETAIL);
                break;
            case 1:
            case 2:
                intent = YueDetailActivity.newIntent(orderBean);
                startActivityForResult(intent, REQUEST_DETAIL);
                break;
            // Three status codes share one screen.
            case 3:
            case 8:
            case 9:
                intent = OrderCabOnwayActivity.newIntent(orderBean);
                startActivityForResult(intent, REQUEST_DETAIL);
                break;
            // Codes 4 and 7 open their screens under REQUEST_CLOSED rather than REQUEST_DETAIL.
            case 4:
                intent = OrderCabDetailActivity.createIntent(orderBean);
                startActivityForResult(intent, REQUEST_CLOSED);
                break;
            case 7:
                intent = OrderCabNotHandleActivity.createIntent(orderBean);
                startActivityForResult(intent, REQUEST_CLOSED);
                break;
        }
    }


    protected SpecialsOrderListPresenter newPresenter() {
        return new SpecialsOrderListPresenter();
    }

    @Override
    public void showSpecialsOrderAt(int itemCount) {
        setPageCount(itemCount);
    }

    @Override
    public void loadData(boolean isRefresh) {
        String token = GlobalContext.getInstance().getToken();
        // The page counter is sent as a decimal string, so page 2 becomes "2".
        String pageStr = page + "";
        ((SpecialsOrderListPresenter) presenter).loadSpecialsOrders(isRefresh, token, pageStr);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_order);
    }

    @Override
    public SuperAdapter createAdapter(List data) {
        return new SpecialsOrderAdapter(GlobalContext.getInstance(), data, R.layout.fragment_order_cab_list_item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is on the application context, so it has to be paired with the unregister
        // in onPause on the same receiver object.
        GlobalContext.getInstance().registerReceiver(orderReceiver, new IntentFilter("penglong.specialsorder"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops broadcasts from refreshing the list while the fragment is
        // paused.
        GlobalContext.getInstance().unregisterReceiver(orderReceiver);
    }

    /**
     * An inner, non-static class, so onReceive can reset the fragment's page counter and call
     * startRefresh.
     */
    private class SpecialsOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("order_extra");
            // A broadcast with no "order_extra" value, or an empty one, is ignored.
            if (!TextUtils.isEmpty(result)) {
                page = 0;
                startRefresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any other request code, or a result that is not OK, leaves the list as it is.
            switch (requestCode) {
                case REQUEST_DETAIL:
                case REQUEST_CLOSED:
                    page = 0;
                    startRefresh();
                    break;
            }

        }

    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_order;
    }

}
