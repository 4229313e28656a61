/*
 * Shows a list of selectable coupons and returns the one the user taps to the hosting activity as
 * its result. When the activity is created, the fragment sets up the recycler with a "no coupon"
 * header row and builds request parameters from its arguments. It then asks CouponListPresenter to
 * load coupons unless a list is already held. showValue receives each result and replaces or
 * appends the adapter's rows. A selection finishes the activity with RESULT_OK.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.common.adapter.recycler.OnItemClickListener;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.widget.loadmore.OnLoadMoreListener;
import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.presenter.order2.CouponListPresenter;
import com.fendatix.dk.rxapp.RxBaseFragment2;
import com.fendatix.dk.ui.adapter.CouponSelectableAdapter;
import com.fendatix.dk.view.violation.GenericValueView;

import java.util.HashMap;

public class ChoiceCouponFragment extends RxBaseFragment2 implements OnItemClickListener, OnLoadMoreListener,
        GenericValueView<RListBean<CouponBean>> {

    @BindView(R.id.recycler)
    RxRecyclerView recyclerView;

    private CouponSelectableAdapter adapter;

    /**
     * The last list received through showValue. When it is non-null at onActivityCreated, it seeds
     * the adapter and no new load is requested.
     */
    private RListBean<CouponBean> coupons;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choice_coupon;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newCouponPresenter();
    }

    /**
     * createPresenter returns whatever this protected method builds, so a subclass can override it
     * to supply a different CouponListPresenter.
     */
    protected CouponListPresenter newCouponPresenter() {

        return new CouponListPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponSelectableAdapter(getActivity(), coupons == null ? null : coupons.getList());
        adapter.setOnItemClickListener(this);
        adapter.addHeaderView(createEmptyHeaderView());
        recyclerView.setIAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        HashMap<String, Object> params = new HashMap<>();
        String access_token = GlobalContext.getInstance().getToken();
        // A missing token is sent as an empty string rather than null.
        params.put("access_token", access_token == null ? "" : access_token);
        // The fragment must be created with an arguments Bundle, since getArguments is used
        // without a null check.
        String orderId = getArguments().getString("orderId");
        // When orderId is given, the request carries only that id. Otherwise it carries the trip
        // details, where absent numbers read as 0 and absent times as null.
        if (orderId != null && !TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        } else {
            params.put("startTime", getArguments().getString("startTime"));
            params.put("endTime",getArguments().getString("endTime"));
            params.put("funcType", getArguments().getInt("funcType", 0));
            params.put("totalFee", getArguments().getDouble("totalFee", 0D));
            params.put("mealId", getArguments().getLong("mealId"));
            params.put("carModelId", getArguments().getLong("carModelId"));
            params.put("takeOutletsId", getArguments().getLong("takeOutletsId"));
        }

        // The cast relies on createPresenter having returned a CouponListPresenter.
        if (coupons == null) {
            ((CouponListPresenter) getPresenter()).loadCoupons(params);
        }
    }

    private View createEmptyHeaderView() {
        // The row is inflated against the recycler for its layout params but not attached, because
        // the adapter adds it as the header.
        TextView emptyHeaderView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.recyclerview_item_redpackets_selectable_empty, recyclerView, false);
        emptyHeaderView.setText("不使用优惠券");
        return emptyHeaderView;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        // The clicked position is handed to the adapter, which resolves it to a coupon.
        CouponBean coupon = adapter.getCoupon(position);
        Intent intent = new Intent();
        intent.putExtra("coupon", coupon);
        // Every selection is returned with a fixed couponType of 2 alongside the coupon.
        intent.putExtra("couponType", 2);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * isRefresh true replaces all rows and false appends to them. coupons must not be null,
     * because getList is called on it unconditionally.
     */
    public void showValue(RListBean<CouponBean> coupons, boolean isRefresh) {
        this.coupons = coupons;
        if (isRefresh) {
            adapter.replaceAll(coupons.getList());
        } else {
            adapter.addAll(coupons.getList());
        }
    }
}
