/*
 * Shows a paged list of unit orders fetched through UnitOrderListPresenter and rendered by
 * ApprovalOrderAdapter. init triggers the first load, and each load sends the login token, the
 * fixed filter value "3" and the current page. Tapping a row opens ApprovalDetailActivity for that
 * order. When that screen returns RESULT_OK, the list restarts from page 0.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order2.UnitOrderListPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.ApprovalOrderAdapter;
import com.fendatix.dk.ui.home.ApprovalDetailActivity;
import com.fendatix.dk.view.violation.UnitOrderLceeView;

import java.util.List;

public class ApprovalPendingFragment2 extends RxLceeListFragment implements UnitOrderLceeView {
    /**
     * Passed to startActivityForResult for the detail screen and matched again in
     * onActivityResult, so only that screen's result triggers a refresh.
     */
    private static final int REQUEST_CODE = 1000;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to an overridable factory. loadData casts the presenter to
        // UnitOrderListPresenter, so any override must still return that type.
        return createUnitOrderPresenter();
    }

    public static ApprovalPendingFragment2 newInstance() {
        ApprovalPendingFragment2 fragment = new ApprovalPendingFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showUnitOrderItem(int totalCount) {
        // The presenter reports the total order count, and it is handed to the base list through
        // setPageCount.
        setPageCount(totalCount);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        // Loading starts right after the base setup, so the list fills as soon as the fragment
        // initialises.
        reloadData();
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        super.onItemClick(view, viewType, position);
        // Adapter items are cast to UnitOrderBean, so the adapter's data list must hold only that
        // type.
        startActivityForResult(ApprovalDetailActivity.newIntent((UnitOrderBean) this.adapter.getItem(position), true), REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected UnitOrderListPresenter createUnitOrderPresenter() {
        return new UnitOrderListPresenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        String token = GlobalContext.getInstance().getToken();
        // The presenter takes string arguments, so the numeric page is converted, e.g. page 2
        // becomes "2".
        String page1 = page + "";
        ((UnitOrderListPresenter) presenter).loadOrderList(pullToRefresh, token, "3", page1);
    }

    @Override
    public SuperAdapter createAdapter(List dataList) {
        return new ApprovalOrderAdapter(GlobalContext.getInstance(), dataList, R.layout.fragment_approval_pending_list_item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // Page is reset before startRefresh so the reload begins at the first page
                    // instead of the page last scrolled to. Non-OK results are ignored.
                    page = 0;
                    startRefresh();
                    break;
            }
        }
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_approval;
    }

    @Override
    public String getEmptyMessage() {
        return "暂无审批未通过";
    }
}
