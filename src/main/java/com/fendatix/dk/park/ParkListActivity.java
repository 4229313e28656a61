/*
 * Lists the user's parking records page by page, in one of two modes chosen by listType: 0 for the
 * default list with payment and totals rows, any other value for history. loadData asks
 * ParkListPresenter for page pageIndex, and the presenter calls back showParkList. That method
 * toggles the empty view, load-more and the totals before handing the items to the adapter.
 * Tapping a row sends the record as JSON to ParkDetailActivity; tapping the rule text fetches the
 * rules and opens ParkWebActivity.
 */
package com.fendatix.dk.park;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.ParkListBean;
import com.fendatix.dk.bean.ParkListItemBean;
import com.fendatix.dk.bean.ParkRuleBean;
import com.fendatix.dk.carpool.utils.CollectionUtils2;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

@Route(path = "/park/ParkListActivity")
public class ParkListActivity extends RxLceeListActivity<ParkListItemBean, ParkListView, ParkListPresenter> implements ParkListView {
    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_sum)
    LinearLayout llSum;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.tv_empty_hint)
    TextView tvEmptyHint;
    /**
     * Filled from the "tag" extra by ARouter injection. The title bar's right button opens this
     * same route with tag 1.
     */
    @Autowired
    int listType=0;
    private List<ParkListItemBean> items;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter type can be swapped by overriding that one
        // method.
        return newPresenter();
    }

    @Override
    public int getEmptyImage() {
        return 0;
    }

    @Override
    public String getEmptyMessage() {
        return  null;
    }

    @Override

    protected int getLayoutId() {
        return R.layout.activity_park;
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ParkListActivity.class);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        // Placed after inject, so any loading it starts sees the injected listType.
        reloadData();
        setLoadMoreEnabled(true);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, view -> finish());
        ctTitleView.setLeftButtonMargins(DimensUtils.dp2px(this, 5), 0, 0, 0); ctTitleView.setTitleColor(getResources().getColor(R.color.Text_text));
        ctTitleView.setRightButtonMargins(0, 0, DimensUtils.dp2px(this, 5), 0);
        ctTitleView.setRightButtonTextColor(getResources().getColor(R.color.Text_text));
        // Mode 0 keeps the pay and sum rows and offers a history button. Any other value hides
        // those rows and sets the empty hint for history.
        if(listType==0){
            ctTitleView.setTitle("我的停车");
            ctTitleView.setRightButton("历史记录", (CustomTransparentTitleView.RightClickListener) view -> ARouter.getInstance().build("/park/ParkListActivity").withInt("tag", 1).navigation());
        }else{
            tvEmptyHint.setText("暂无历史记录");
            ctTitleView.setTitle("历史记录");
            llPay.setVisibility(View.GONE);
            llSum.setVisibility(View.GONE);
        }
        tvRule.setOnClickListener(view ->{
            // The modal loading shown here is closed in showParkRule when the rules arrive.
            showModalLoading();
            presenter.loadParkRule();
        });
    }

    protected ParkListPresenter newPresenter() {
        return new ParkListPresenter();
    }

    @Override
    public SuperAdapter<ParkListItemBean> createAdapter(List<ParkListItemBean> items) {
        return new ParkListAdapter(this, items, R.layout.activity_park_list_item);
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        super.onItemClick(view, viewType, position);
        ParkListItemBean bean = adapter.getItem(position);
        // Passes the whole bean as JSON under "json", the key that ParkDetailActivity's injector
        // reads back.
        ARouter.getInstance().build("/park/ParkDetailActivity").withString("json",new Gson().toJson(bean)).navigation();

    }
    @Override
    public void loadData(boolean pullToRefresh) {
        showModalLoading();
        // Any non-zero listType is sent as type 1.
        presenter.loadParkList(pageIndex ,listType==0?0:1);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 0 makes the next showParkList take its first-page branches, which clear the
        // adapter before rows are added.
        pageIndex = 0;
    }

    @Override
    public void showParkList(ParkListBean bean) {
        closeModalLoading();
        // Beyond closing the loading dialog, an empty page changes the screen only when it is the
        // first page: the list is cleared, the empty view shown and load-more turned off. An empty
        // later page returns with nothing else changed.
        if(CollectionUtils2.isEmpty(bean.getList())){
            if(pageIndex == 0){
                adapter.clear();
                flContent.setVisibility(View.GONE);
                flEmpty.setVisibility(View.VISIBLE);
                setLoadMoreEnabled(false);
            }
            return;
        }
        Log.i("currentPage", "currentPage = " + pageIndex);
        // Load-more stays on while pages remain. For example, with total 3, pageIndex 1 gives 2 <
        // 3 (on) and pageIndex 2 gives 3 < 3 (off).
        if (pageIndex + 1 < bean.getPage().getTotal()) {
            setLoadMoreEnabled(true);
        } else {
            setLoadMoreEnabled(false);
        }
        if(pageIndex == 0){
            flContent.setVisibility(View.VISIBLE);
            flEmpty.setVisibility(View.GONE);
            adapter.clear();
        }
        tvSum.setText("共"+bean.getPage().getCount()+"条");
        tvMoney.setText("合计"+bean.getTotalParkingFee()+"元");
        setData(bean.getList());
    }

    @Override
    public void showParkRule(ParkRuleBean bean) {
        closeModalLoading();
        ARouter.getInstance().build("/park/ParkWebActivity").withString("title", bean.getTitle()).withString("content", bean.getContent()).navigation();
    }


}
