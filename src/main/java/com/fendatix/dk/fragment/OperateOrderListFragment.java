/*
 * Shows the list of vehicles that can be operated, loaded through an OrdersPresenter with the
 * user's token, and opens OperateActivity for a tapped item. init() sets up the title bar, turns
 * off load-more and starts the first load. The presenter reports back through showOrderStatus,
 * which passes the count to the base list. When the operate screen finishes with RESULT_OK, the
 * list is refreshed.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order3.OrdersPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.UnitOrderPicassoAdapter;
import com.fendatix.dk.ui.opreate.OperateActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order.UnitOrderView;

import java.util.List;

public class OperateOrderListFragment extends RxLceeListFragment
        implements UnitOrderView {

    /**
     * Request code used for OperateActivity and checked again in onActivityResult; only a result
     * carrying this code triggers a refresh.
     */
    private static final int REQUEST_CODE_OPERATE = 1000;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from newPresenter(), so a subclass can supply another one by
        // overriding that method.
        return newPresenter();
    }

    public static OperateOrderListFragment newInstance() {
        OperateOrderListFragment fragment = new OperateOrderListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_order_list;
    }

    /**
     * The return type keeps any override an OrdersPresenter, which loadData relies on when it
     * casts presenter.
     */
    protected OrdersPresenter newPresenter() {
        return new OrdersPresenter();
    }

    @Override
    protected void init() {
        super.init();
        mTitle.hideLeftButton();
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("可用车辆");
        enableLoadMore(false);
        reloadData();
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        // The class extends the raw RxLceeListFragment, so the adapter item has to be cast to
        // UnitOrderBean before it is handed to OperateActivity.newIntent.
        startActivityForResult(OperateActivity.newIntent((UnitOrderBean) adapter.getItem(position)), REQUEST_CODE_OPERATE);
    }

    @Override
    public void onEmptyViewClicked() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled operate screen, or a result for another request
        // code, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_OPERATE) {
            startRefresh();
        }
    }

    @Override
    public SuperAdapter createAdapter(List list) {
        return new UnitOrderPicassoAdapter(GlobalContext.getInstance(), list,
                R.layout.fragment_order_operate_list_item);
    }

    /**
     * presenter is typed as the base presenter here, so it is cast to the OrdersPresenter built by
     * newPresenter(); forceReload is passed through unchanged.
     */
    @Override
    public void loadData(boolean forceReload) {
        ((OrdersPresenter) presenter).loadOrders(forceReload, GlobalContext.getInstance().getToken());
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_operate);
    }

    @Override
    public void showOrderStatus(int count) {
        setPageCount(count);
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_ufo;
    }
}
