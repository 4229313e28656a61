/*
 * Drives a rental-order cancellation screen backed by a SubmitView. It submits the cancellation,
 * looks up data for the special order, and fetches the fee that cancelling would cost. bindView
 * must run before any request because it is where orderApi and reasonApi are obtained. Each call
 * then adds its subscription to mSubscriptions and, on success, casts getView() back to SubmitView
 * to hand over the result.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.BusinessApi;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.SubmitView;

import java.util.HashMap;
import java.util.Map;

public class CancelReasonPresenter extends RxBasePresenter {
    private OrderApi orderApi;
    private BusinessApi reasonApi;

    @Override public void attachView(BaseView view) {
        // Casting here restricts this presenter to SubmitView implementations, and any other view
        // throws ClassCastException.
        bindView((SubmitView) view);
    }

    public void bindView(SubmitView view) {
        super.attachView(view);
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
        reasonApi = ManagerFactory.getFactory().getManager(BusinessApi.class);
    }

    //提交强制取消订单
    public void submitForceCancel(String token, String specialId, boolean isForce, String reasonId, String reasonRemark) {
        Map<String, String> map = new HashMap<>();
        map.put("specialId", specialId);
        // The boolean is sent under "force" as the text "true" or "false".
        map.put("force", "" + isForce);
        map.put("access_token", token);
        map.put("reasonId", reasonId);
        map.put("otherReason", reasonRemark);
        // The form fields are the same as those of the special-order cancel, but they are posted
        // to cancelRentOrder.
        mSubscriptions.add(orderApi.cancelRentOrder(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((SubmitView) CancelReasonPresenter.this.getView()).showSubmitResult(result);
                    }
                }));
    }

    public void queryCancelReasons(String token, String id) {
        // The result of this lookup reaches the view through showSubmitFailure.
        mSubscriptions.add(reasonApi.getSpecialOrderLocale(token, id)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((SubmitView) CancelReasonPresenter.this.getView()).showSubmitFailure(result);
                    }
                }));
    }

    //查询取消费用信息
    public void loadTotalFee(String token, String orderId) {
        ((SubmitView) getView()).showModalLoading();
        // The modal loading state is raised just above, before this fee request is issued.
        mSubscriptions.add(orderApi.calcCancelRentOrder(token, orderId)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        // The response data must hold a "totalFee" entry. Its toString() text is
                        // what reaches showSubmitMessage, and a missing entry makes that call
                        // throw a NullPointerException.
                        super.onSuccess(result);
                        ((SubmitView) CancelReasonPresenter.this.getView()).showSubmitMessage(result.getData().get("totalFee").toString());
                    }
                }));
    }

}
