/*
 * Shows a paged list of unit orders for one approval filter, using the shared list base class for
 * loading, refreshing and the empty state. The first load starts in init. Each loadData call reads
 * the session token and the inherited page counter, then asks UnitOrderListPresenter for that page
 * with the fixed filter value "2". The presenter reports back through showUnitOrderItem. Tapping a
 * row opens the approval detail screen for a result, and an OK result from that screen resets the
 * page counter and refreshes the list.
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

public class ApprovalPassedFragment extends RxLceeListFragment implements UnitOrderLceeView {
    /**
     * Request code for the detail screen; onActivityResult refreshes only for this code.
     */
    private static final int REQUEST_DETAIL = 1000;

    public static ApprovalPassedFragment newInstance() {
        ApprovalPassedFragment fragment = new ApprovalPassedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showUnitOrderItem(int itemCount) {
        // The count reported by the presenter goes straight to the base class's page tracking.
        setPageCount(itemCount);
    }

    @Override
    protected void init() {
        super.init();
        // Starts the first load once the base class has set up the list.
        reloadData();
    }

    protected UnitOrderListPresenter newPresenter() {
        return new UnitOrderListPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        String token = GlobalContext.getInstance().getToken();
        // The page counter is sent as a decimal string, so page 3 becomes "3".
        String pageStr = page + "";

        ((UnitOrderListPresenter) presenter).loadOrderList(isRefresh, token, "2", pageStr);

    }

    @Override
    public void onItemClick(View view, int type, int position) {
        super.onItemClick(view, type, position);
        // This cast holds because createAdapter here only ever builds an ApprovalOrderAdapter.
        UnitOrderBean orderBean = ((ApprovalOrderAdapter) adapter).getItem(position);
        Intent intent = ApprovalDetailActivity.newIntent(orderBean, true);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public SuperAdapter createAdapter(List data) {
        return new ApprovalOrderAdapter(GlobalContext.getInstance(), data, R.layout.fragment_approval_pending_list_item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DETAIL) {
                // Resets the inherited page counter before refreshing, so the refreshed list is
                // requested from page 0 again.
                page = 0;
                startRefresh();
            }
        }
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_approval;
    }

    @Override
    public String getEmptyMessage() {
        return "暂无审批通过";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
