/*
 * Sends the reason chosen for cancelling a special order and shows the server's reply through a
 * DeleteResultView. bindView must run before submitSpecialReason because it fetches orderApi. The
 * request is added to mSubscriptions, and the success handler casts getView() to DeleteResultView
 * and calls showDeleteResult.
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
import com.fendatix.dk.view.violation.DeleteResultView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交取消订单理由Presenter
 */
public class SpecialReasonPresenter extends RxBasePresenter {
    private OrderApi orderApi;

    @Override public void attachView(BaseView view) {
        // Only a DeleteResultView can attach, and other view types throw ClassCastException on
        // this cast.
        bindView((DeleteResultView) view);
    }

    public void bindView(DeleteResultView view) {
        super.attachView(view);
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    //提交取消订单理由
    public void submitSpecialReason(String access_token, String specialId, String reasonId, String reasonRemark) {
        // The form carries the same fields as the cancel requests except "force", and it is sent
        // to submitAssess.
        Map<String, String> map = new HashMap<>();
        map.put("specialId", specialId);
        map.put("access_token", access_token);
        map.put("reasonId", reasonId);
        map.put("otherReason", reasonRemark);
        // No loading state is raised before this request.
        mSubscriptions.add(orderApi.submitAssess(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((DeleteResultView) SpecialReasonPresenter.this.getView()).showDeleteResult(result);
                    }
                }));

    }

}
