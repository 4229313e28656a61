package com.fendatix.dk.view.member;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.RedPacketsBean;

/**
 * <h1>红包列表</h1>
  */
public interface RedPacketListView extends RxLceeView<RedPacketsBean> {
    /**
     * 显示下拉刷新进度条
     * @param show true显示 false隐藏
     */
    void showRefreshState(boolean show);
}
