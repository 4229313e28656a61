/*
 * Red packet usage details on RxLceeView, with an added callback for the count.
 */
package com.fendatix.dk.view.member;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.RedPacketsUseDetailBean;

/**
 * <h1>红包详情</h1>
  */
public interface RedPacketDetailView extends RxLceeView<RedPacketsUseDetailBean> {
    void showRedPacketCount(int count);
}
