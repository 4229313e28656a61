/*
 * Callback that RxRecyclerView invokes with its footer view when scrolling stops while the footer
 * is attached.
 */
package com.fendatix.common.widget.loadmore;

import android.view.View;

/**
 * 列表滑到底部时加载更多
 */
public interface OnLoadMoreListener {

    void onLoadMore(View loadMoreView);
}
