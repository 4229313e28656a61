/*
 * Wraps a caller's data adapter in an inner adapter that adds one footer row after the data. It
 * also keeps an optional empty view in step with the data count. dataObserver relays the data
 * adapter's notifications to the wrapper at the same positions, which works because the footer
 * always follows the data. A scroll listener calls the load-more listener with the footer each
 * time scrolling goes idle while loading is enabled and the footer is attached. setIAdapter must
 * be called first, since the wrapper reads iAdapter on every call.
 */
package com.fendatix.common.widget.loadmore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fendatix.dk.view.footer.LoadMoreFooterView;

/**
 * 带加载更多尾部和空数据视图的RecyclerView. 数据Adapter用setIAdapter设置, 尾部加在最后;
 * 允许加载更多时, 滑动停下而尾部在屏幕上则回调OnLoadMoreListener; 数据为空时显示emptyView.
 */
public class RxRecyclerView extends RecyclerView {

    /**
     * Reserved for the footer. A data adapter view type equal to Integer.MIN_VALUE would be given
     * the footer holder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private Adapter iAdapter;
    /**
     * One footer instance for the whole life of the list, so at most one footer holder wraps it.
     */
    private final LoadMoreFooterView loadMoreFooterView;
    private boolean loadMoreEnabled;
    private OnLoadMoreListener onLoadMoreListener;
    private View emptyView;

    /**
     * Positions pass through unchanged, since data rows keep indexes 0 to n-1 in the wrapper. Only
     * events that change the count refresh the empty view.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            getAdapter().notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            getAdapter().notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeInserted(positionStart, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeRemoved(positionStart, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            getAdapter().notifyItemMoved(fromPosition, toPosition);
        }
    };

    public RxRecyclerView(Context context) {
        this(context, null);
    }

    public RxRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 每次滑动停下时尾部在屏幕上(已布局)则回调一次
                if (loadMoreEnabled && onLoadMoreListener != null && newState == SCROLL_STATE_IDLE && loadMoreFooterView.getParent() != null) {
                    onLoadMoreListener.onLoadMore(loadMoreFooterView);
                }
            }
        });
    }

    public void setIAdapter(Adapter adapter) {
        iAdapter = adapter;
        // The observer is registered before the wrapper is installed, so changes from now on are
        // forwarded. updateEmptyView then reflects the starting count.
        iAdapter.registerAdapterDataObserver(dataObserver);
        setAdapter(new FooterAdapter());
        updateEmptyView();
    }

    public Adapter getIAdapter() {
        return iAdapter;
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Read only when scrolling goes idle; enabling it does not start a load by itself.
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // Shown only once a data adapter is set and has no items. With no adapter, the empty
            // view is hidden.
            emptyView.setVisibility(iAdapter != null && iAdapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    /**
     * 在数据Adapter之后加上加载更多的尾部
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // The extra slot is the footer, which is present even with no data: 0 items give a
            // count of 1.
            return iAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 data items, position 3 is the footer, and positions 0 to 2 use the data
            // adapter's own types.
            return position == iAdapter.getItemCount() ? TYPE_FOOTER : iAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass around the shared footer
            // view.
            if (viewType == TYPE_FOOTER) return new ViewHolder(loadMoreFooterView) {
            };
            return iAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer position is skipped, so the data adapter only sees positions below its
            // own count.
            if (position < iAdapter.getItemCount()) iAdapter.onBindViewHolder(holder, position);
        }
    }
}
