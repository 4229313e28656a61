/*
 * Cancels a rental order and fetches its cancellation fee on behalf of a CancelOrderView.
 * attachView must run first, because it stores the view and obtains the OrderApi that both
 * requests use. Each request shows modal loading, passes through ResponseTransformer and is kept
 * in mSubscriptions. ErrorSubscriber reports errors to the view. On success, the result goes to
 * showCancelResult or showTotalFee.
 */
package com.fendatix.dk.presenter.order4;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order4.CancelOrderView;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc  : 撤单
 */

public class OrderActionPresenter extends RxBasePresenter {
    private OrderApi api;

    @Override
    public void attachView(BaseView view) {
        // The view passed in must be a CancelOrderView, or this cast throws ClassCastException.
        bindView((CancelOrderView) view);
    }

    public void bindView(CancelOrderView view) {
        super.attachView(view);
        api = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    public void cancelOrder(String access_token, String orderId, boolean isClosedPrice, String reasonId, String otherReason, String canceledRemark) {
        ((CancelOrderView) getView()).showModalLoading();
        Map<String, String> args = new HashMap<>();
        // The order id travels under the key "specialId". The boolean becomes the text "true" or
        // "false" under "force".
        args.put("specialId", orderId);
        args.put("force", isClosedPrice + "");
        args.put("access_token", access_token);
        args.put("reasonId", reasonId);
        args.put("otherReason", otherReason);
        args.put("remark", canceledRemark);
        mSubscriptions.add(api.cancelRentOrder(args)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean data) {
                        // The base success handling runs before the view is updated.
                        super.onSuccess(data);
                        ((CancelOrderView) OrderActionPresenter.this.getView()).showCancelResult(data);
                    }
                }));
    }

    public void loadTotalFee(String access_token, String orderId) {
        ((CancelOrderView) getView()).showModalLoading();
        mSubscriptions.add(api.calcCancelRentOrder(access_token, orderId)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean data) {
                        super.onSuccess(data);
                        ((CancelOrderView) OrderActionPresenter.this.getView()).showTotalFee(data.getData().get("totalFee").toString());

                    }
                }));
    }
}
