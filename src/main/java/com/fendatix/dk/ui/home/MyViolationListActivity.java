/*
 * Lists the user's violation records, either current or historical, with a summary header, and
 * opens a detail screen for a tapped item. The intent extra isHistoryViolation picks the mode in
 * init, which also sets the title and triggers the first load. loadData asks ViolationPresenter
 * for the page at pageIndex in that mode, and showViolationSummary fills the header and list from
 * the response and decides whether load more stays on. The rule link asks the presenter for a help
 * page, which showViolationH5 opens in a web screen.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.utils.java.CollectionUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.H5InfoBean;
import com.fendatix.dk.bean.ViolationAndSummaryResultBean;
import com.fendatix.dk.bean.ViolationBean;
import com.fendatix.dk.presenter.order2.ViolationPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.ViolationAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.ViolationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的违章
 */
public class MyViolationListActivity extends RxLceeListActivity<ViolationBean, ViolationView, ViolationPresenter> implements ViolationView {

    @BindView(R.id.linear_violation_top)
    LinearLayout mLinearViolationTop;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.ll_look)
    LinearLayout linearLayout;
    @BindView(R.id.tv_violation_count)
    TextView mTvViolationCount;
    @BindView(R.id.tv_violation_score)
    TextView mTvViolationScore;
    @BindView(R.id.tv_violation_money)
    TextView mTvViolationMoney;
    /**
     * 0 for current violations, 1 for history; passed unchanged to the presenter on every load.
     */
    private int mode = 0;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), MyViolationListActivity.class);
    }

    public static Intent newHistoryIntent(boolean isHistoryViolation) {
        Intent intent = new Intent(GlobalContext.getInstance(), MyViolationListActivity.class);
        intent.putExtra("isHistoryViolation", isHistoryViolation);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_violation_list;
    }

    @Override
    protected ViolationPresenter createPresenter() {
        return new ViolationPresenter();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                MyViolationListActivity.this.finish();
            }
        });

        if (getIntent().getBooleanExtra("isHistoryViolation", false)) {
            mode = 1;
            mTitle.setTitle("历史违章");
        } else {
            mode = 0;
            mTitle.setTitle("我的违章");
            // Only the current list gets the right-hand button, so the history screen offers no
            // way to open another history screen.
            mTitle.setRightButton("历史违章", new CustomTitleView.RightClickListener() {
                @Override
                public void onRightClick(View v) {
                    startActivity(newHistoryIntent(true));
                }
            });
        }

        reloadData();
        // Load more starts off and is switched on only when a response reports further pages.
        setLoadMoreEnabled(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The modal loading indicator is closed again in showViolationSummary; pullToRefresh is
        // not used.
        showModalLoading();
        presenter.loadViolations(pageIndex, mode);
    }

    @Override
    public SuperAdapter<ViolationBean> createAdapter(List<ViolationBean> list) {
        return new ViolationAdapter(this, list, R.layout.recyclerview_item_violation);
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        super.onItemClick(view, viewType, position);
        // The tapped record itself is handed to the detail screen, so the detail screen does no
        // extra load.
        startActivity(MyViolationDetailActivity.newIntent(adapter.getItem(position)));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting pageIndex makes the next response count as the first page, which clears the
        // adapter and updates the header.
        pageIndex = 0;
    }

    @Override
    public void showViolationSummary(ViolationAndSummaryResultBean result) {
        closeModalLoading();
        // An empty first page hides the header and clears the list; a later empty page changes
        // neither, and load more keeps its last state.
        if (CollectionUtils.isEmpty(result.getList())) {
            if (pageIndex == 0) {
                mLinearViolationTop.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                setLoadMoreEnabled(false);
                adapter.clear();
                setData(new ArrayList<ViolationBean>());
            }
            return;
        }

        // total is compared as a page count: with pageIndex 0 and total 3, 1 < 3 keeps load more
        // on; with pageIndex 2, 3 < 3 turns it off.
        if (pageIndex + 1 < result.getPage().getTotal()) {
            setLoadMoreEnabled(true);
        } else {
            setLoadMoreEnabled(false);
        }

        if (pageIndex == 0) {
            mLinearViolationTop.setVisibility(View.VISIBLE);
            if (mode == 0) {
                // The ll_look section is shown only in current mode; in history mode this method
                // never makes it visible.
                linearLayout.setVisibility(View.VISIBLE);
            }
            adapter.clear();
        }
        // For example a count of 5 shows as "共5条" and a total score of 6 shows as "6分".
        mTvViolationCount.setText("共" + result.getPage().getCount() + "条");
        mTvViolationScore.setText(result.getTotalScore() + "分");
        mTvViolationMoney.setText(result.getTotalMoney() + "元");
        setData(result.getList());
    }

    @Override
    public void showViolationH5(H5InfoBean result) {
        if (result == null) {
            return;
        }
        // A null result opens nothing; otherwise the returned title and url are opened in
        // BaseWebActivity.
        startActivity(BaseWebActivity.createIntent(result.getTitle(), result.getUrl(), ""));
    }

    @OnClick(R.id.tv_rule)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                // Asks the presenter for the page keyed VIOLATION_DEAL_GUIDE, which is then shown
                // through showViolationH5.
                presenter.loadH5Info("VIOLATION_DEAL_GUIDE");
                break;
        }
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_approval;
    }

    @Override
    public String getEmptyMessage() {
        return "暂无违章记录";
    }

}
