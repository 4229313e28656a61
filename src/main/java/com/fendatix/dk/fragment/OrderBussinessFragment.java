/*
 * Lists the user's orders, with a two-way switch between personal and unit orders held in tabType.
 * init() takes the starting tab from a parent OrderListFragment or from the "type" argument. It
 * then styles the two tab buttons and loads the first page through UnitOrderListPresenter, which
 * reports the count back via confirmUnitOrderAt. Switching tabs restyles the buttons, resets page
 * to 0 and refreshes. Tapping an order opens a payment, payment-success or detail screen depending
 * on the order's fields, and a RESULT_OK from the detail screen reloads the list from page 0.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order.UnitOrderListPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.UnitOrderAdapter;
import com.fendatix.dk.ui.home.BusinessOrderPayActivity;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.view.order2.UnitOrderActionView;

import java.util.List;

public class OrderBussinessFragment extends RxLceeListFragment<UnitOrderBean, UnitOrderActionView, UnitOrderListPresenter> implements UnitOrderActionView,
        View.OnClickListener {

    // 0: personal orders, 1: unit orders
    private int tabType = 1;

    @BindView(R.id.btn_personal_img)
    ImageView personalImg;
    @BindView(R.id.btn_personal_text)
    TextView personalText;
    @BindView(R.id.btn_unit_img)
    ImageView unitImg;
    @BindView(R.id.btn_unit_text)
    TextView unitText;

    @BindView(R.id.btn_unit)
    LinearLayout unitLayout;
    @BindView(R.id.btn_personal)
    LinearLayout personalLayout;

    private Dialog dialog;

    String keyword = "";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Creates the fragment with empty arguments. tabType is taken from the parent fragment in
     * init(), or else stays 1.
     */
    public static OrderBussinessFragment newInstance() {
        OrderBussinessFragment newFragment = new OrderBussinessFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Stores tabType under "type", the key init() reads when the fragment is not inside an
     * OrderListFragment; initRefreshColors styles only the values 0 and 1.
     */
    public static OrderBussinessFragment newInstanceWithType(int tabType) {
        OrderBussinessFragment newFragment = new OrderBussinessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", tabType);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_exchange_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        // tabType comes from the parent OrderListFragment, or else from the arguments. It must be
        // set before initRefreshColors() and reloadData(), because both read it.
        if (getParentFragment() instanceof OrderListFragment) {
            tabType = ((OrderListFragment) getParentFragment()).getOrderType();
            ((OrderListFragment) getParentFragment()).getEvaluate();
        } else {
            // The current field value is the default, so the empty bundle from newInstance()
            // leaves tabType at 1.
            tabType = getArguments().getInt("type", tabType);
        }
        initRefreshColors();
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while contentView is null. After that, every resume refreshes the list,
        // including the return from the payment screens, which are started without a result.
        if (contentView != null) {
            startRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        super.onItemClick(view, viewType, position);
        UnitOrderBean unitOrderBean = adapter.getItem(position);
        if (unitOrderBean != null) {
            // Orders with orderStatus 2 and a csoFlag other than 3 go to a payment screen. Every
            // other order, including any with csoFlag 3, opens the detail screen for a result.
            if (unitOrderBean.getCsoFlag() != 3 && unitOrderBean.getOrderStatus() == 2) {
                // Example: csoFlag 1, status 2, id 5 opens PaySuccessActivity with the order id as
                // a string and 1. The same order with id 0 opens BusinessOrderPayActivity with 0.
                if (unitOrderBean.getId() > 0) {
                    startActivity(PaySuccessActivity.createIntent(
                            String.valueOf(unitOrderBean.getOrderId()),
                            1
                    ));
                } else {
                    startActivity(BusinessOrderPayActivity.newIntent(
                            String.valueOf(unitOrderBean.getOrderId()),
                            0
                    ));
                }
            } else {
                Intent intent = OrderBussinessDetailActivity.intentForUnitOrder(unitOrderBean);
                // Request code 101 matches the check in onActivityResult, which reloads from page
                // 0 on RESULT_OK.
                startActivityForResult(intent, 101);
            }
        }
    }

    protected UnitOrderListPresenter newPresenter() {
        return new UnitOrderListPresenter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        // page and tabType are both sent to the presenter as strings, for example "0" and "1"
        // right after switching to the unit tab, which resets page to 0.
        presenter.loadUnitOrders(isRefresh, GlobalContext.getInstance().getToken(), String.valueOf(page), String.valueOf(tabType));
    }

    @Override
    public void confirmUnitOrderAt(int count) {
        setPageCount(count);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_order);
    }

    /**
     * Only 0 and 1 change anything. The chosen tab gets the focused background, the pressed icon
     * and red text; the other tab gets the normal background, the normal icon and plain text
     * colour. Any other value leaves the views as they are.
     */
    private void initRefreshColors() {
        switch (tabType) {
            case 0:
                unitLayout.setBackgroundResource(R.drawable.edit_money_choose_normal);
                unitImg.setImageResource(R.mipmap.icon_unit_normal);
                unitText.setTextColor(getResources().getColor(R.color.Text_text));
                personalLayout.setBackgroundResource(R.drawable.edit_money_choose_focused);
                personalImg.setImageResource(R.mipmap.icon_personal_pressed);
                personalText.setTextColor(getResources().getColor(R.color.Text_red));
                break;
            case 1:
                unitLayout.setBackgroundResource(R.drawable.edit_money_choose_focused);
                unitImg.setImageResource(R.mipmap.icon_unit_pressed);
                unitText.setTextColor(getResources().getColor(R.color.Text_red));
                personalLayout.setBackgroundResource(R.drawable.edit_money_choose_normal);
                personalImg.setImageResource(R.mipmap.icon_personal_normal);
                personalText.setTextColor(getResources().getColor(R.color.Text_text));
                break;
        }
    }

    @OnClick({R.id.btn_personal, R.id.btn_unit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_personal:
                // Tapping the tab already shown does nothing. A real switch restyles the buttons
                // and resets page to 0 before startRefresh(), so the new tab is fetched from its
                // first page.
                if (tabType != 0) {
                    tabType = 0;
                    initRefreshColors();
                    page = 0;
                    startRefresh();
                }
                break;
            case R.id.btn_unit:
                if (tabType != 1) {
                    tabType = 1;
                    initRefreshColors();
                    page = 0;
                    startRefresh();
                }
                break;
        }
    }

    @Override
    public SuperAdapter createAdapter(List list) {
        return new UnitOrderAdapter(GlobalContext.getInstance(), list, R.layout.fragment_order_list_item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
