/*
 * Runs an order's payment flow on an OrderPayView: fetch the amount due, submit the payment, then
 * check the outcome. Each step shows a modal loading indicator, builds or takes a request, and
 * adds its subscription to mSubscriptions. Replies go either to view methods or to activity
 * navigation that finishes the current screen. loadPayInfo and queryPayResult read the access
 * token from GlobalContext, while pay sends a map built by the caller.
 */
package com.fendatix.dk.presenter.order2;

import android.text.TextUtils;
import android.widget.Toast;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.OrderPayBean;
import com.fendatix.dk.bean.OrderPayParamsBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.ui.home.PayFailureGuideActivity;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.view.violation.OrderPayView;

import java.util.HashMap;

/**
 * 支付相关操作
 */
public class PayPresenter extends RxBasePresenter<OrderPayView> {

    /**
     * 加载支付信息
     */
    public void loadPayInfo(final String orderId) {
        // Shown before the request, so the user cannot act while the amount is calculated.
        getView().showModalLoading();
        HashMap<String, String> request = new HashMap<>();
        String accessToken = GlobalContext.getInstance().getToken();
        // A null token becomes an empty string, so the access_token key is always present.
        request.put("access_token", accessToken == null ? "" : accessToken);
        request.put("orderId", orderId);
        mSubscriptions.add(
                ManagerFactory.getFactory().getManager(OrderApi.class)
                        .calculateOrder(request)
                        .compose(new ResponseTransformer<BaseResult<OrderPayBean>>())
                        .subscribe(new ErrorSubscriber<BaseResult<OrderPayBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<OrderPayBean> result) {
                                super.onSuccess(result);
                                // The unwrapped OrderPayBean goes to the view.
                                getView().showPayInfo(result.getData());
                            }
                        })
        );
    }


    /**
     * 支付
     *
     * @param request 请求参数
     * @param payType 支付方式
     * @param orderId 订单Id
     */
    public void pay(HashMap<String, Object> request, final int payType, final String orderId) {
        getView().showModalLoading();
        mSubscriptions.add(
                ManagerFactory.getFactory().getManager(PaymentApi.class)
                        .payOrder(request)
                        .compose(new ResponseTransformer<BaseResult<OrderPayParamsBean>>())
                        .subscribe(new ErrorSubscriber<BaseResult<OrderPayParamsBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<OrderPayParamsBean> result) {
                                super.onSuccess(result);
                                // The payment parameters returned by the server decide the next
                                // step.
                                OrderPayParamsBean params = result.getData();
                                // If no payment is needed, the payment channels are skipped and
                                // the flow goes straight to the success screen.
                                if (params.isNeedPay()) {
                                    // payType chooses the view method that receives urlData. 1
                                    // goes to showPayStatus, 2 goes to showPayResult together with
                                    // the callback URL, and 3 goes to showPayError. Any other
                                    // value just closes the screen.
                                    switch (payType) {
                                        case 1:
                                            getView().showPayStatus(params.getUrlData());
                                            break;
                                        case 2:
                                            getView().showPayResult(params.getUrlData(), params.getCallbackUrl());
                                            break;
                                        case 3:
                                            getView().showPayError(params.getUrlData());
                                            break;
                                        default:
                                            getView().getViewContext().finish();
                                            break;
                                    }
                                } else {
                                    // The success screen starts first, and then this one finishes,
                                    // so pressing back does not return to the pay screen.
                                    getView().getViewContext().startActivity(PaySuccessActivity.createIntent(orderId));
                                    getView().getViewContext().finish();
                                }
                            }
                        })
        );
    }

    /**
     * 验证支付结果
     *
     * @param orderId 订单Id
     */
    public void queryPayResult(final String orderId) {
        getView().showModalLoading();
        HashMap<String, String> request = new HashMap<>();
        String accessToken = GlobalContext.getInstance().getToken();
        request.put("access_token", accessToken == null ? "" : accessToken);
        request.put("orderId", orderId);
        mSubscriptions.add(
                ManagerFactory.getFactory().getManager(OrderApi.class)
                        .queryOrderPayStatus(request)
                        .compose(new ResponseTransformer<BaseResult<HashMap<String, Object>>>())
                        .subscribe(new ErrorSubscriber<BaseResult<HashMap<String, Object>>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<HashMap<String, Object>> result) {
                                super.onSuccess(result);
                                // Both fields are read from an untyped map. status is parsed as a
                                // double and then truncated, so "2.0" becomes 2.
                                String msg = result.getData().get("msg").toString();
                                int status = (int) Double.parseDouble(result.getData().get("status").toString());
                                // Only status 2 leads to the success screen; any other value, such
                                // as 1 or 3, leads to the failure guide.
                                if (status == 2) {
                                    //支付成功
                                    getView().getViewContext().startActivity(PaySuccessActivity.createIntent(orderId));
                                } else {
                                    //支付失败
                                    getView().getViewContext().startActivity(PayFailureGuideActivity.newIntent(orderId));
                                    // The server message is toasted only on the failure branch,
                                    // and only when it is non-empty.
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(getView().getViewContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Runs on both branches, so the query screen always closes after a
                                // reply.
                                getView().getViewContext().finish();
                            }

                            @Override
                            public void showFailure(BaseResult<HashMap<String, Object>> result, String code, String msg) {
                                // A server-reported failure follows the same route as a non-2
                                // status: inherited handling, then the failure guide, then finish.
                                super.showFailure(result, code, msg);
                                getView().getViewContext().startActivity(PayFailureGuideActivity.newIntent(orderId));
                                getView().getViewContext().finish();
                            }
                        })
        );
    }
}
