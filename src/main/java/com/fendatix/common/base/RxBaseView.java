/*
 * What presenters may call on a view: its host activity and the modal loading indicator.
 */
package com.fendatix.common.base;

import com.fendatix.dk.rxapp.DkBaseActivity;

/**
 * 带网络请求的View: 提供页面上下文和模态进度条
 */
public interface RxBaseView extends BaseView {

    DkBaseActivity getViewContext();

    DkBaseActivity getRxContext();

    void showModalLoading();

    void closeModalLoading();
}
