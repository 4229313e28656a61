/*
 * Lists the user's orders page by page under the title "available vehicles", relying on
 * RxLceeListActivity for loading, refresh, the empty state and item display. The base class calls
 * loadData, which passes the refresh flag and the session token to OrdersPresenter. The presenter
 * reports back through showOrderStatus, which hands the page count to the base class. Tapping the
 * empty-state layout opens the business list, and a RESULT_OK return for REQUEST_CODE starts
 * loading again.
 */
package com.fendatix.dk.ui.opreate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter.order3.OrdersPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.UnitOrderAdapter;
import com.fendatix.dk.ui.bussiness.BussinessListActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order.UnitOrderView;

import java.util.List;

public class OperateOrderListActivity extends RxLceeListActivity implements View.OnClickListener, UnitOrderView {

    private final static int REQUEST_CODE = 1000;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), OperateOrderListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_order_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through buildPresenter so that a subclass can supply a different OrdersPresenter.
        return buildPresenter();
    }

    protected OrdersPresenter buildPresenter() {
        return new OrdersPresenter();
    }

    @BindView(R.id.view_title) CustomTitleView mTitle;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                OperateOrderListActivity.this.finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("可用车辆");
        // Starts the first load once the title bar is configured.
        reloadData();
    }

    @Override
    public void showOrderStatus(int totalPages) {
        // Passes the page count to the base list, which uses it for paging.
        setTotalPages(totalPages);
    }

    /**
     * The cast holds because createPresenter always returns an OrdersPresenter.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        ((OrdersPresenter)presenter).loadOrders(pullToRefresh, GlobalContext.getInstance().getToken());
    }

    @Override
    public void onItemClick(View view, int i, int position) {
        super.onItemClick(view, i, position);
    }

    @Override
    public SuperAdapter createAdapter(List items) {
        // Each row is rendered by UnitOrderAdapter using the shared order-list item layout.
        return new UnitOrderAdapter(GlobalContext.getInstance(), items,
                R.layout.fragment_order_list_item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled result, or a result for another request code, leaves
        // the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            startLoading();
        }
    }

    @OnClick({R.id.empty_layout})
    @Override
    public void onClick(View view) {
        // Only empty_layout is wired to this handler, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.empty_layout: {
                startActivity(BussinessListActivity.newIntentForType(1));
                break;
            }
        }
    }

    @Override
    public int getEmptyImage() {
        return 0;
    }

    @Override
    public String getEmptyMessage() {
        return "暂无可用车辆";
    }
}
