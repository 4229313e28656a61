/*
 * Base activity for a paged list with pull-to-refresh and load-more. pageIndex is zero-based and
 * starts at 0. Refreshes and retries reset it to 0. onLoadMore raises it before calling loadData,
 * and showError takes it back when a load-more fails. setData replaces or appends items depending
 * on pageIndex. setTotalPages switches load-more on or off.
 */
package com.fendatix.dk.rxapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fendatix.common.adapter.OnItemClickListener;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.lcee.RxLceeActivity;
import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.common.widget.loadmore.OnLoadMoreListener;
import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;
import com.fendatix.dk.view.footer.LoadMoreFooterView;
import com.fendatix.dk.view.footer.LoadMoreFooterView.Status;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 带刷新和加载更多的Activity基类
 *
 */
public abstract class RxLceeListActivity<M, V extends RxLceeView<M>, P extends RxBasePresenter<V>>
        extends RxLceeActivity<SwipeRefreshLayout, M, V, P>
        implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnLoadMoreListener {

    protected LoadMoreFooterView footerView;
    protected SuperAdapter<M> adapter;
    @BindView(R.id.recyclerView)
    protected RxRecyclerView recyclerView;
    /**
     * This is the zero-based page the next loadData call is meant to fetch.
     */
    protected int pageIndex = 0;
    protected int totalPages = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable is posted by startLoading and removed in onDestroy.
     */
    private Runnable refreshRunnable = () -> loadData(true);

    @Override
    @CallSuper
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The adapter exists before setupListeners runs, so it gets the item-click listener. If
        // createAdapter returns null, setData ignores all data.
        adapter = createAdapter(null);
        setupRecyclerView();
        //设置刷新颜色
        setupRefreshColors();
        //设置监听
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    private void setupListeners() {
        contentView.setOnRefreshListener(this);
        if (adapter != null) adapter.setOnItemClickListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
        // The recycler's footer must be a LoadMoreFooterView, or this cast throws
        // ClassCastException.
        this.footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setEmptyView(emptyView);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled){
        recyclerView.setLoadMoreEnabled(loadMoreEnabled);
    }

    private void setupRefreshColors() {
        contentView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    public boolean isLoading() {
        // This is true while the swipe spinner shows or the footer is loading the next page.
        return contentView.isRefreshing() || footerView.getStatus() == Status.LOADING;
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        setFooterStatus(Status.GONE);
        loadData(true);
    }

    /**
     * 子类如果需要在加载失败之后其他地方手动触发重新加载的话,可调用此方法
     */
    public void reloadData() {
        loadData(false);
    }

    protected void startLoading() {
        contentView.setRefreshing(true);
        pageIndex = 0;
        setFooterStatus(Status.GONE);
        // Posting defers the load to a later turn of the main looper. The spinner and the page
        // reset take effect at once.
        handler.post(refreshRunnable);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more runs only when the footer allows it and the list is not empty. pageIndex goes
        // up before the load, for example from 0 to 1.
        if (footerView.canLoadMore() && adapter.getItemCount()>0) {
            pageIndex++;
            setFooterStatus(Status.LOADING);
            loadData(true);
        }
    }


    @Override
    public void onItemClick(View view, int viewType, int position) {

    }

    public void setData(List<M> data) {

        // The spinner and footer are cleared even when data or the adapter is null.
        setRefreshing2(false);
        setFooterStatus(Status.GONE);
        if (adapter == null || data == null) return;
        // Page 0 replaces the list and later pages append to it. A refresh therefore discards the
        // earlier pages.
        if (pageIndex == 0) {
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }

        // The adapter is attached on the first setData, so the list shows nothing before data
        // arrives.
        if(recyclerView.getIAdapter()==null) recyclerView.setIAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmptyViewClicked() {
        // Empty-view and error-view retries both restart from the first page.
        pageIndex = 0;
        loadData(false);
    }

    @Override
    public void onErrorViewClicked() {
        pageIndex = 0;
        loadData(false);
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
        // With 3 pages, pageIndex 2 gives 2 >= 2, so load-more is turned off, while pageIndex 1
        // keeps it on. With totalPages 0, 0 >= -1 also turns it off.
        if (pageIndex>=this.totalPages-1){
            recyclerView.setLoadMoreEnabled(false);
        }else {
            recyclerView.setLoadMoreEnabled(true);
        }

    }

    public abstract SuperAdapter<M> createAdapter(List<M> data);

    private void setFooterStatus(Status status) {
        if (footerView != null) footerView.setStatus(status);
    }

    protected void setRefreshing2(boolean isRefreshing) {
        if (contentView != null) contentView.setRefreshing(isRefreshing);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
        setFooterStatus(Status.GONE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        // A failed load-more takes pageIndex back, for example from 2 to 1, so the next onLoadMore
        // asks for page 2 again. The check reads the footer status, so it must run before the
        // footer is set to GONE.
        if (pageIndex > 0 && footerView != null && footerView.getStatus() == Status.LOADING) {
            pageIndex--;
        }
        setFooterStatus(Status.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops a load started by startLoading from running after
        // the activity is destroyed.
        handler.removeCallbacks(refreshRunnable);
    }
}
