/*
 * Shows a paged list loaded by IdentifyPresenter.loadIdentifyList, which gets the pull-to-refresh
 * flag and the inherited pageIndex but no token. init sets the title and back button, starts the
 * first load, then disables the SwipeRefreshLayout and enables load-more. As a result, further
 * pages come only from scrolling, not from a pull gesture.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter2.IdentifyPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.IdentifyAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.IdentifyView;

import java.util.List;

/**
 * 线下认证列表
 */
public class IdentifyActivity extends RxLceeListActivity implements IdentifyView {

    @BindView(R.id.view_title)
    CustomTitleView viewTitle;
    @BindView(R.id.layout_viewTitle)
    LinearLayout layoutViewTitle;
    @BindView(R.id.recyclerView)
    RxRecyclerView recyclerView;
    /**
     * The list's swipe container; init disables it.
     */
    @BindView(R.id.contentView)
    SwipeRefreshLayout contentView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 提供启动此Activity的Intent对象
     *
     * @return 返回Intent对象
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), IdentifyActivity.class);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The title is set before the back button and the first load.
        viewTitle.setTitle("线下认证");
        viewTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        reloadData();

        // Turning the SwipeRefreshLayout off blocks the pull gesture, so the user cannot start a
        // pull-to-refresh reload here.
        contentView.setEnabled(false);
        // Load-more stays on, so more pages are requested through pageIndex as the list scrolls.
        setLoadMoreEnabled(true);
    }


    @Override
    public SuperAdapter createAdapter(List data) {
        // The adapter gets the activity itself as its context, not the application context.
        return new IdentifyAdapter(this, data, R.layout.adapter_identify_item);
    }

    /**
     * 创建presenter
     */
    protected IdentifyPresenter newPresenter() {
        return new IdentifyPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify;
    }

    @Override
    public int getEmptyImage() {
        // Image shown when the loaded list is empty, together with the message below.
        return R.mipmap.icon_empty_approval;
    }

        /**
     * 数据加载
     *
     * @param pullToRefresh 是否为下拉刷新操作
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        ((IdentifyPresenter) presenter).loadIdentifyList(pullToRefresh, pageIndex);
    }


    @Override
    public String getEmptyMessage() {
        return "暂无数据";
    }

}
