/*
 * Hosts two child tabs, a business order list and a car-pool order list, inside tab_content and
 * switches between them with a RadioGroup. init reads tabIndex, type, evaluate and orderId from
 * the arguments. It fills the fragments array with child fragments, either found by tag or newly
 * created, attaches the checked-change listener, and then toggles the starting radio button, which
 * runs the listener. The listener adds a tab on its first selection, then hides both tabs and
 * shows the chosen one in a single transaction. An OK activity result reloads one child, chosen by
 * orderType or by which tab is visible.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.RxBaseFragment2;
import com.fendatix.dk.ui.bussiness.SearchBusinessOrderActivity;

public class OrderListFragment extends RxBaseFragment2 {

    @BindView(R.id.tab_radiogroup)
    RadioGroup m_radioGroup;

    /**
     * orderType comes from the "type" argument and is compared with the tab constants in
     * onActivityResult.
     */
    private int orderType, tabIndex;
    private String evaluate;
    private Long orderId;

    /**
     * Indexed by TAB_BUSINESS and TAB_CAB. initTabs fills it before the listener is set, because
     * the listener, showTab and onActivityResult all read both entries.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();


    public static final int TAB_BUSINESS = 0;
    public static final int TAB_CAB = 1;

    /**
     * A tab is added only when it is not yet added, so it is never added twice; later selections
     * only toggle visibility. The casts hold because initTabs stores exactly these types at these
     * keys.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = (radioGroup, checkedId) -> {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        switch (checkedId) {
            case R.id.tab_order_bussiness:
                OrderBussinessFragment orderBussinessFragment = (OrderBussinessFragment) fragments.get(TAB_BUSINESS);

                if (!orderBussinessFragment.isAdded()) {
                    fragmentTransaction.add(R.id.tab_content, orderBussinessFragment, OrderBussinessFragment.class.getName());
                }
                showTab(fragmentTransaction, orderBussinessFragment);

                break;
            case R.id.tab_order_cab:
                OrderCarPoolFragment orderCarPoolFragment = (OrderCarPoolFragment) fragments.get(TAB_CAB);
                if (!orderCarPoolFragment.isAdded()) {
                    fragmentTransaction.add(R.id.tab_content, orderCarPoolFragment, OrderCarPoolFragment.class.getName());
                }
                showTab(fragmentTransaction, orderCarPoolFragment);

                break;
        }
        fragmentTransaction.commit();
    };

    public int getOrderType() {
        return orderType;
    }

    public String getEvaluate() {

        return evaluate;
    }

    public Long getOrderId() {
        return orderId;
    }

    /**
     * orderId must be non-null, because it is unboxed for putLong.
     */
    public static OrderListFragment newInstance(int tabIndex, int type, String evaluate, Long orderId) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        bundle.putInt("type", type);
        bundle.putString("evaluate", evaluate);
        bundle.putLong("orderId", orderId);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_order_list;
    }

    @Override
    protected void init() {
        super.init();
        Bundle bundle = getArguments();

        initTabs(bundle);
    }

    private void initTabs(Bundle bundle) {
        fragments.append(TAB_BUSINESS, getBusinessFragment());
        fragments.append(TAB_CAB, getCarPoolFragment());

        // The listener is set before selectTab, so the initial toggle fires it and shows the
        // starting tab.
        m_radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        tabIndex = bundle.getInt("tabIndex", 0);
        // type defaults to 1, which equals TAB_CAB, when the argument is absent.
        orderType = bundle.getInt("type", 1);
        evaluate = bundle.getString("evaluate");
        orderId = bundle.getLong("orderId");

        selectTab(tabIndex);
    }

    @OnClick(R.id.tv_search_order)
    protected void goSearchOrder() {
        startActivity(SearchBusinessOrderActivity.newIntent());
    }

    public OrderBussinessFragment getBusinessFragment() {
        // Looking up the fragment by the same tag used when adding it reuses a child the
        // FragmentManager has restored, instead of creating a duplicate.
        OrderBussinessFragment fragment = (OrderBussinessFragment) getChildFragmentManager()
                .findFragmentByTag(OrderBussinessFragment.class.getName());
        if (fragment == null) {
            fragment = OrderBussinessFragment.newInstance();
        }
        return fragment;
    }

    public OrderCabListFragment getCabFragment() {
        OrderCabListFragment fragment = (OrderCabListFragment) getChildFragmentManager()
                .findFragmentByTag(OrderCabListFragment.class.getName());
        if (fragment == null) {
            fragment = OrderCabListFragment.newInstance();
        }
        return fragment;
    }

    public OrderCarPoolFragment getCarPoolFragment() {
        OrderCarPoolFragment fragment = (OrderCarPoolFragment) getChildFragmentManager()
                .findFragmentByTag(OrderCarPoolFragment.class.getName());
        if (fragment == null) {
            fragment = OrderCarPoolFragment.newInstance();
        }
        return fragment;
    }

    public void selectTab(int tabIndex) {
        // tabIndex is used as a child position in the RadioGroup, so the radio buttons must be its
        // direct children in TAB_ order. toggle checks an unchecked RadioButton and leaves a
        // checked one checked.
        RadioButton radioButton = (RadioButton) m_radioGroup.getChildAt(tabIndex);
        radioButton.toggle();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private void showTab(FragmentTransaction fragmentTransaction, Fragment current) {
        // Both tabs are hidden and then the current one is shown in the same transaction, so only
        // the chosen tab is visible after the commit.
        fragmentTransaction.hide(fragments.get(TAB_BUSINESS));
        fragmentTransaction.hide(fragments.get(TAB_CAB));
        fragmentTransaction.show(current);
    }

    /**
     * 刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // An orderType of 0 or 1 picks the child directly. Any other value falls back to
            // whichever tab is not hidden, checking the business tab first.
            if (orderType == TAB_BUSINESS) {
                OrderBussinessFragment fragment = (OrderBussinessFragment) fragments.get(TAB_BUSINESS);
                fragment.loadData(true);
            } else if (orderType == TAB_CAB) {
                OrderCarPoolFragment fragment = (OrderCarPoolFragment) fragments.get(TAB_CAB);
                fragment.loadData(true);
            } else {
                if (!fragments.get(TAB_BUSINESS).isHidden()) {
                    OrderBussinessFragment fragment = (OrderBussinessFragment) fragments.get(TAB_BUSINESS);
                    fragment.loadData(true);
                } else if (!fragments.get(TAB_CAB).isHidden()) {
                    OrderCarPoolFragment fragment = (OrderCarPoolFragment) fragments.get(TAB_CAB);
                    fragment.loadData(true);
                }
            }
        }
    }

}
