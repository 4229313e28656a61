package com.fendatix.common.base.lce;

import com.fendatix.common.base.RxBaseView;

/**
 * 内容/错误 两种状态的View
 */
public interface RxLceView<M> extends RxBaseView {
}
