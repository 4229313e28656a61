/*
 * Changes or extends the end date of an order and reports the outcome through a ConfirmView.
 * bindView has to run before either request, since it is where orderApi is fetched. Both methods
 * raise the modal loading state, send one request tracked in mSubscriptions, and cast getView()
 * back to ConfirmView in the success handler.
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
import com.fendatix.dk.view.violation.ConfirmView;

import java.util.HashMap;

/**
 * 修改租赁时间Presenter
 */
public class OrderTimePresenter extends RxBasePresenter {
    private OrderApi orderApi;

    @Override public void attachView(BaseView view) {
        // The cast limits attachment to ConfirmView, and any other view type throws
        // ClassCastException.
        bindView((ConfirmView) view);
    }

    public void bindView(ConfirmView view) {
        super.attachView(view);
        orderApi = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    //修改订单结束时间
    public void changeFinishDate(String access_token, String orderId, String finishDate) {
        ((ConfirmView) getView()).showModalLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        // Concatenating with "" means a null orderId is sent as the text "null" rather than being
        // left out.
        map.put("orderId", "" + orderId);
        // finishDate is passed through as given, and no format is checked here.
        map.put("newFinishDate", finishDate);
        mSubscriptions.add(orderApi.renewPersonalOrder(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((ConfirmView) OrderTimePresenter.this.getView()).showConfirmResult(result);
                    }
                }));
    }

    //延长订单时间
    public void extendOrder(String access_token, String orderId, String finishDate) {
        ((ConfirmView) getView()).showModalLoading();
        // Unlike changeFinishDate, the three values go to renewUnitOrder as separate arguments,
        // and the result reaches the view through showConfirmFailure.
        mSubscriptions.add(orderApi.renewUnitOrder(access_token, orderId, finishDate)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        ((ConfirmView) OrderTimePresenter.this.getView()).showConfirmFailure(result);
                    }
                }));
    }

}
