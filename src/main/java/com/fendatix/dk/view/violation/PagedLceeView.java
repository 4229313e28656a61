/*
 * Adds showPageIndex to RxLceeView for any model type M; ConsumerRecordView and MessageListView
 * build on it.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.lcee.RxLceeView;

public interface PagedLceeView<M> extends RxLceeView<M> {

    public void showPageIndex(int index);
}
