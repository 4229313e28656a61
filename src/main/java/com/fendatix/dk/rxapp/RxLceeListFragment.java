/*
 * Base fragment for paged lists shown in a RxRecyclerView inside a SwipeRefreshLayout. init sets
 * up the layout manager, load-more footer, empty view and listeners. Pull-to-refresh, empty or
 * error clicks and startRefresh reset page to 0, while onLoadMore moves page forward; each then
 * calls the subclass's loadData. Results come back through setData, which replaces the adapter
 * contents on page 0 and appends on later pages, and setPageCount turns load-more off on the last
 * page. showContent and showError stop both spinners, and showError steps back a page whose load
 * failed.
 */
package com.fendatix.dk.rxapp;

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
import com.fendatix.common.base.lcee.RxLceeFragment;
import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.common.widget.loadmore.OnLoadMoreListener;
import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;
import com.fendatix.dk.view.footer.LoadMoreFooterView;

import java.util.List;

public abstract class RxLceeListFragment<M, V extends RxLceeView<M>, P extends RxBasePresenter<V>>
        extends RxLceeFragment<SwipeRefreshLayout, M, V, P>
        implements
        SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener,
        OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    protected RxRecyclerView recyclerView;
    protected LoadMoreFooterView loadMoreFooter;
    /**
     * Zero-based index of the page being requested; setData and setPageCount read it to choose
     * between replacing and appending, and to decide whether more pages remain.
     */
    protected int page = 0;
    protected int pageCount = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted rather than called directly, so startRefresh returns before loading starts; onDestroy
     * removes it if it is still pending.
     */
    private Runnable reloadTask = () -> loadData(true);
    protected SuperAdapter<M> adapter;

    @CallSuper
    @Override
    protected void init() {
        super.init();
        // Created with no data and attached to the list only in setData, when the first non-null
        // list arrives; it must exist before bindListeners so the click listener is set on it.
        adapter = createAdapter(null);
        setupRecyclerView();
        initRefreshColors();
        bindListeners();
    }

    private void bindListeners() {
        contentView.setOnRefreshListener(this);
        if (adapter != null)
            adapter.setOnItemClickListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
        // Cached here because isLoading, onRefresh, onLoadMore, showContent and showError all
        // dereference it, so none of them may run before init.
        loadMoreFooter = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setEmptyView(emptyView);
    }

    private void initRefreshColors() {
        contentView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    public void enableLoadMore(boolean enable) {
        recyclerView.setLoadMoreEnabled(enable);
    }

    /**
     * 创建LayoutManager
     *
     * @return LayoutManager
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getRxContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * adapter
     *
     * @param data data
     * @return adapter
     */
    public abstract SuperAdapter<M> createAdapter(List<M> data);

    /**
     * 是否正在加载
     *
     * @return boolean
     */
    public boolean isLoading() {
        // True while either the pull spinner or the footer is busy, so it covers both a refresh
        // and a next-page load.
        return contentView.isRefreshing() || loadMoreFooter.getStatus() == LoadMoreFooterView.Status.LOADING;
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        loadData(true);
    }

    public void reloadData() {
        loadData(false);
    }

    protected void startRefresh() {
        contentView.setRefreshing(true);
        page = 0;
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        handler.post(reloadTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(reloadTask);
    }

    @Override
    public void onLoadMore(View v) {
        // Skips the request when the footer refuses it or the list is still empty, so an empty
        // first page never asks for page 1.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            page++;
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            loadData(true);
        }
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {

    }

    public void setData(List<M> data) {
        // The hook runs first, even for null data; null data leaves the adapter untouched.
        onDataReceived(data);
        if (adapter != null) {
            if (data != null) {
                if (page == 0) {
                    adapter.replaceAll(data);
                } else {
                    adapter.addAll(data);
                }
                if (recyclerView.getIAdapter() == null) {
                    recyclerView.setIAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void onDataReceived(List<M> data) {

    }

    @Override
    public void onEmptyViewClicked() {
        page = 0;
        loadData(false);
    }

    @Override
    public void onErrorViewClicked() {
        page = 0;
        loadData(false);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Load-more stays on only while a later page exists: with pageCount 3, page 1 gives 1 >=
        // 2, false, so it stays enabled, and page 2 disables it. A pageCount of 0 or 1 disables it
        // at page 0.
        if (page >= this.pageCount - 1) {
            recyclerView.setLoadMoreEnabled(false);
        } else {
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showError(Throwable error, boolean pullToRefresh) {
        super.showError(error, pullToRefresh);
        contentView.setRefreshing(false);
        // A footer still LOADING marks a failed next-page load, so page is stepped back and the
        // next scroll asks for the same page again.
        if (page > 0 && loadMoreFooter.getStatus() == LoadMoreFooterView.Status.LOADING) {
            page--;
        }
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
    }
}
