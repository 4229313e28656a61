/*
 * Shows a paged list of unit orders for a second approval filter, using the same list base class
 * as the passed-approval list. The first load starts in init. Each loadData call reads the session
 * token and the inherited page counter, then asks UnitOrderPagedListPresenter for that page with
 * the fixed filter value "1". The presenter reports a count through showEditIndex. Tapping a row
 * opens the approval detail screen for a result, and an OK result resets the page counter and
 * refreshes.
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
import com.fendatix.dk.presenter.order2.UnitOrderPagedListPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.ApprovalOrderAdapter;
import com.fendatix.dk.ui.home.ApprovalDetailActivity;
import com.fendatix.dk.view.violation.UnitOrderEditView;

import java.util.List;

public class ApprovalPendingFragment extends RxLceeListFragment implements UnitOrderEditView {

    /**
     * Request code for the detail screen; only an OK result under this code triggers a refresh.
     */
    private static final int REQUEST_DETAIL = 1000;

    public static ApprovalPendingFragment newInstance() {
        ApprovalPendingFragment fragment = new ApprovalPendingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showEditIndex(int count) {
        // The count from the presenter callback is handed unchanged to the base class's page
        // tracking.
        setPageCount(count);
    }

    @Override
    protected void init() {
        super.init();
        reloadData();
    }

    protected UnitOrderPagedListPresenter newPresenter() {
        return new UnitOrderPagedListPresenter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        String token = GlobalContext.getInstance().getToken();
        // The page counter goes to the presenter as a decimal string, so page 0 becomes "0".
        String pageStr = page + "";

        ((UnitOrderPagedListPresenter) presenter).loadOrderList(isRefresh, token, "1", pageStr);
    }

    @Override
    public void onItemClick(View view, int type, int position) {
        super.onItemClick(view, type, position);
        // The generic adapter item is cast to UnitOrderBean, so the list data must hold that type.
        UnitOrderBean orderBean = (UnitOrderBean) adapter.getItem(position);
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
                // Resets the page counter first, so the refreshed list is requested from page 0
                // again.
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
        return "暂无待审批";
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
