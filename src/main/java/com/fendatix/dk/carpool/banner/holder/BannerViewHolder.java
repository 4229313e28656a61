/*
 * Contract for a reusable banner page view: createView builds the view first, then bindData
 * refills it for each item position.
 */
package com.fendatix.dk.carpool.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    /**
     * 创建视图，必须先调用
     */
    View createView(Context context);

    /**
     * 更新UI方法。一个view是给多个item复用的，所以要定义此方法，每次都及时更新UI
     */
    void bindData(Context context, int position, T data);
}
