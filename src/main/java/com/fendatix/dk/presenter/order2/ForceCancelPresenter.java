/*
 * Submits a cancellation of a special order, forced or not, together with a reason, and shows the
 * server's answer in a SimpleResultView. bindView must run first because it fetches orderApi. The
 * request is tracked in mSubscriptions, and the success handler casts getView() to
 * SimpleResultView before calling showSimpleResult.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.SimpleResultView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交取消订单理由Presenter
 */
public class ForceCancelPresenter extends RxBasePresenter {
    private OrderApi orderApi;

    @Override public void attachView(BaseView view) {
        // Only SimpleResultView implementations can attach, and any other view fails this cast.
        bindView((SimpleResultView) view);
    }

    public void bindView(SimpleResultView view) {
        super.attachView(view);
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    //提交强制取消订单
    public void submitCancel(String token, String specialId, boolean isForce, String reasonId, String reasonRemark) {
        Map<String, String> map = new HashMap<>();
        map.put("specialId", specialId);
        // isForce is sent as the text "true" or "false" under the key "force".
        map.put("force", "" + isForce);
        map.put("access_token", token);
        map.put("reasonId", reasonId);
        map.put("otherReason", reasonRemark);
        // No loading state is raised before this request, unlike the fee and date requests in this
        // package.
        mSubscriptions.add(orderApi.cancelSpecialOrder(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((SimpleResultView) ForceCancelPresenter.this.getView()).showSimpleResult(result);
                    }
                }));

    }

}
