/*
 * Presents two server requests to a NotifyView: one fetches a name from the app API for a display
 * message, the other submits a third-party booking order. The view must be bound first, because
 * bindView both attaches it and obtains the AppApi and OrderApi managers that both requests use.
 * Each request is added to the inherited mSubscriptions and passes through ResponseTransformer
 * before an ErrorSubscriber delivers the result back to the view.
 */
package com.fendatix.dk.presenter.address;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.address.NotifyView;

import java.util.HashMap;
import java.util.Map;

public class BookingPresenter extends RxBasePresenter {

    /**
     * Null until bindView runs, so a request sent before binding fails with a
     * NullPointerException.
     */
    private AppApi carManager;
    private OrderApi orderManager;

    @Override
    public void attachView(BaseView view) {
        // Any view that is not a NotifyView fails here with a ClassCastException.
        bindView((NotifyView) view);
    }

    public void bindView(NotifyView view) {
        super.attachView(view);
        // The managers are fetched only after super.attachView, so the presenter is attached
        // before either request can be built.
        carManager = ManagerFactory.getFactory().getManager(AppApi.class);
        orderManager = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    /**
     * 加载名称
     */
    public void loadName(String params) {
        mSubscriptions.add(carManager.getHost(params)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {

                    @Override
                    public void onSuccess(CommonResultBean bean) {
                        super.onSuccess(bean);
                        // Reads the "name" entry of the response data map; a response without that
                        // entry makes toString throw, and the view is not updated.
                        String name = bean.getData().get("name").toString();

                        ((NotifyView) getView()).showNotifyMessage(name);
                    }
                })
        );
    }

    public void submitBooking(
            String token,
            String startTime,
            String finishTime,
            String fromLatitude,
            String fromLongitude,
            String toLatitude,
            String toLongitude,
            String fromAddr,
            String toAddr,
            String profile,
            String city,
            String type,
            String message,
            String carLevel){
        // Each parameter is sent under a fixed request key, with the token under "access_token"; a
        // null argument is still stored, because HashMap accepts null values.
        Map<String, String> map = new HashMap<>();
        map.put("access_token",token);
        map.put("startTime",startTime);
        map.put("finishTime",finishTime);
        map.put("fromLatitude",fromLatitude);
        map.put("fromLongitude",fromLongitude);
        map.put("toLatitude",toLatitude);
        map.put("toLongitude",toLongitude);
        map.put("fromAddr",fromAddr);
        map.put("toAddr",toAddr);
        map.put("profile",profile);
        map.put("city",city);
        map.put("type",type);
        map.put("message",message);
        map.put("carLevel",carLevel);

        mSubscriptions.add(orderManager.thirdPartyOrder(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {

                    @Override
                    public void onSuccess(CommonResultBean bean) {
                        // The whole result bean goes to the view, not just one field, so the view
                        // decides what the outcome means.
                        super.onSuccess(bean);
                        ((NotifyView) getView()).showNotifyResult(bean);
                    }
                })
        );

    }

}
