/*
 * Handles the pay-result screen: it loads text from a given URL and checks an order's payment
 * status. bindView attaches a MessageView and fetches a DynamicUrlApi client built with a
 * StringConverterFactory, and loadPayInfo shows the String it receives. loadPayResult fetches an
 * OrderApi and reads msg and status from the response map. It opens the success screen for status
 * 2 and the failure guide otherwise, then finishes the view context. A failure the server reports
 * also opens the failure guide and finishes.
 */
package com.fendatix.dk.presenter2;

import android.text.TextUtils;
import android.widget.Toast;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.api.StringConverterFactory;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.DynamicUrlApi;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.ui.home.PayFailureGuideActivity;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.view.member.MessageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：支付结果Presenter
 */
public class PayResultPresenter extends RxBasePresenter {
    private DynamicUrlApi payManager;

    @Override
    public void attachView(BaseView view) {
        bindView((MessageView) view);
    }

    public void bindView(MessageView view) {
        super.attachView(view);
        // The client is given a StringConverterFactory because loadPayInfo subscribes for a plain
        // String result.
        payManager = ManagerFactory.getFactory().getManager(DynamicUrlApi.class, new StringConverterFactory());
    }

    /**
     * 加载指定url返回的内容
     *
     * @param url
     */
    public void loadPayInfo(String url) {
        if (!isViewAttached()) {
            return;
        }
        mSubscriptions.add(payManager.getByUrl(url)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<String>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        ((MessageView) getView()).showMessage(s);
                    }
                }));
    }
    /**
     * 查询订单支付状态
     *
     * @param orderId
     */
    public void loadPayResult(final String orderId) {
        // A null or empty order id is rejected with a long toast before any loading state or
        // request, so the screen stays as it is.
        if (TextUtils.isEmpty(orderId)) {
            ((MessageView) getView()).getViewContext().toastL("订单id不正确");
            return;
        }
        ((MessageView) getView()).showModalLoading();
        Map<String, String> params = new HashMap<>();
        String token = GlobalContext.getInstance().getToken();
        // A missing token is sent as an empty string, not null.
        params.put("access_token", token == null ? "" : token);
        params.put("orderId", orderId);
        // The OrderApi client is fetched on each call rather than kept in a field.
        mSubscriptions.add(ManagerFactory.getFactory().getManager(OrderApi.class).queryOrderPayStatus(params)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<HashMap<String, Object>>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(BaseResult<HashMap<String, Object>> stringObjectHashMapBaseResult) {
                        super.onSuccess(stringObjectHashMapBaseResult);
                        // msg is read with toString, so it must be present in the data map.
                        String resultMsg = stringObjectHashMapBaseResult.getData().get("msg").toString();
                        // Parsing through Double accepts both "2" and "2.0", and the int cast
                        // truncates, so "2.0" gives 2.
                        int resultStatus = (int) Double.parseDouble(stringObjectHashMapBaseResult.getData().get("status").toString());

                        // Only status 2 opens the success screen. Any other value opens the
                        // failure guide, and the message is toasted only when it is non-empty.
                        if (resultStatus == 2) {
                            ((MessageView) getView()).getViewContext().startActivity(PaySuccessActivity.createIntent(orderId));
                        } else {
                            ((MessageView) getView()).getViewContext().startActivity(PayFailureGuideActivity.newIntent(orderId));
                            if (!TextUtils.isEmpty(resultMsg))
                                Toast.makeText(((MessageView) getView()).getViewContext(), resultMsg, Toast.LENGTH_SHORT).show();
                        }
                        ((MessageView) getView()).getViewContext().finish();
                    }

                    @Override
                    public void showFailure(BaseResult<HashMap<String, Object>> stringObjectHashMapBaseResult, String errorCode, String msg) {
                        // The base failure handling runs first, then the failure guide opens with
                        // the same order id. The view context is finished here as well as on
                        // success.
                        super.showFailure(stringObjectHashMapBaseResult, errorCode, msg);
                        ((MessageView) getView()).getViewContext().startActivity(PayFailureGuideActivity.newIntent(orderId));
                        ((MessageView) getView()).getViewContext().finish();
                    }
                }));
    }
}
