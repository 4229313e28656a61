/*
 * Calls a list presenter makes on its screen: switch between the loading, content and error
 * states, and hand over the loaded list.
 */
package com.fendatix.common.base.lcee;

import com.fendatix.common.base.RxBaseView;

import java.util.List;

/**
 * 加载中/内容/错误/空数据 四种状态的列表View
 */
public interface RxLceeView<M> extends RxBaseView {

    /**
     * @param pullToRefresh 下拉刷新时不显示加载视图
     */
    void showLoading(boolean pullToRefresh);

    void showContent();

    /**
     * @param pullToRefresh 下拉刷新时不显示错误视图
     */
    void showError(Throwable e, boolean pullToRefresh);

    void setData(List<M> data);
}
