/*
 * Searches the user's unit orders by order number or licence plate and shows the matches in a
 * list. A tap on the confirm button stores the entered text as the keyword and asks the presenter
 * for orders using the session token. The presenter answers through showUnitOrders, which builds a
 * new adapter each time and toggles the empty view. Tapping a row opens the order detail for a
 * result; if that screen returns RESULT_OK, the stored keyword is searched again so the list
 * reflects any change.
 */
package com.fendatix.dk.ui.bussiness;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order.UnitOrderListPresenter2;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.adapter.UnitOrderAdapter;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;
import com.fendatix.dk.view.order2.UnitOrdersView;

import java.util.List;

public class SearchBusinessOrderActivity extends DkBaseActivity implements UnitOrdersView {
    @BindView(R.id.et_search) EditText mEtSearch;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.emptyView) View mEmptyView;
    private int pageNo = 1;
    /**
     * Last submitted search text, empty until the first search; onActivityResult reuses it to
     * refresh.
     */
    private String keyword = "";

    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * Builds an intent from the application context with no extras; the screen needs nothing from
     * its caller.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SearchBusinessOrderActivity.class);
    }

    /**
     * Overridable, but goSearch and onActivityResult cast the presenter to
     * UnitOrderListPresenter2, so an override must return that type.
     */
    protected UnitOrderListPresenter2 createSearchPresenter() {
        return new UnitOrderListPresenter2();
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mEtSearch.setHint("输入订单号或车牌号查询");
    }

    //确定按钮搜索
    @OnClick(R.id.tv_ok_search)
    protected void goSearch() {
       // Blank input is ignored, so the previous keyword and the results already shown stay
       // unchanged.
       if (!TextUtils.isEmpty(mEtSearch.getText())) {
           keyword = mEtSearch.getText().toString();
           ((UnitOrderListPresenter2) presenter).loadOrderList(GlobalContext.getInstance().getToken(), keyword);
       }
    }

    //编辑框返回
    @OnClick(R.id.left_btn)
    protected void goBack() {
        this.finish();
    }

    @Override
    public void showUnitOrders(List<UnitOrderBean> list) {
        UnitOrderAdapter adapter = new UnitOrderAdapter(GlobalContext.getInstance(), list, R.layout.fragment_order_list_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SearchBusinessOrderActivity.this));
        mRecyclerView.setAdapter(adapter);
        // The lambda reads from the list passed to this call, so positions match the adapter built
        // just above it; request code 101 tags the detail screen's result.
        adapter.setOnItemClickListener((view, viewType, pos) -> startActivityForResult(OrderBussinessDetailActivity.intentForUnitOrder(list.get(pos)),101));
        // The empty view shows for a null or zero-length result and hides otherwise, so it always
        // matches the latest search.
        if(list == null || list.size() ==0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    //从订单详情返回且结果为 RESULT_OK 时，刷新该界面所有订单
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that ends with RESULT_OK triggers the reload, because requestCode is not
        // checked.
        if (resultCode == RESULT_OK) {
            ((UnitOrderListPresenter2) presenter).loadOrderList(GlobalContext.getInstance().getToken(), keyword);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_business_order;
    }
}
