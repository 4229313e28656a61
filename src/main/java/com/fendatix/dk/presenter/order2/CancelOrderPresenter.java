/*
 * Sends cancellation requests for a special order and runs a second lookup. Both results go back
 * to a PasswordResultView. The view must be attached first, because bindView is where orderApi and
 * reasonApi are obtained from ManagerFactory. Each request is then added to the base presenter's
 * mSubscriptions, and its success handler casts getView() back to PasswordResultView.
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
import com.fendatix.dk.view.violation.PasswordResultView;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消订单Presenter
 */
public class CancelOrderPresenter extends RxBasePresenter {
    private OrderApi orderApi;
    private BusinessApi reasonApi;

    /**
     * This is the generic attach entry point, and the cast means any view that is not a
     * PasswordResultView fails here with a ClassCastException.
     */
    @Override public void attachView(BaseView view) {
        bindView((PasswordResultView) view);
    }

    public void bindView(PasswordResultView view) {
        super.attachView(view);
        // The API fields are filled only here, so calling a request method before attaching leaves
        // them null.
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
        reasonApi = ManagerFactory.getFactory().getManager(BusinessApi.class);
    }

    //提交强制取消订单
    public void submitForceCancel(String token, String specialId, boolean isForce, String reasonId, String reasonRemark) {
        Map<String, String> map = new HashMap<>();
        map.put("specialId", specialId);
        // String concatenation turns the flag into the text "true" or "false".
        map.put("force", "" + isForce);
        map.put("access_token", token);
        map.put("reasonId", reasonId);
        map.put("otherReason", reasonRemark);
        mSubscriptions.add(orderApi.cancelSpecialOrder(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean<String>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<String> result) {
                        // The base success handler runs first, then the typed result is passed to
                        // showPasswordResult.
                        super.onSuccess(result);
                        ((PasswordResultView) CancelOrderPresenter.this.getView()).showPasswordResult(result);
                    }
                }));
    }

    public void queryCancelReasons(String token, String id) {
        // The result of the getSpecialOrderLocale lookup is delivered through showPasswordError,
        // not showPasswordResult.
        mSubscriptions.add(reasonApi.getSpecialOrderLocale(token, id)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((PasswordResultView) CancelOrderPresenter.this.getView()).showPasswordError(result);
                    }
                }));


    }

}
