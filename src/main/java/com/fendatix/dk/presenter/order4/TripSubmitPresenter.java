/*
 * Loads rental configuration for a carpool trip and submits a trip record, reporting both results
 * to a TripSubmitView. attachView must be called first, because it binds the view and obtains the
 * OrderApi. Both requests pass through ResponseTransformer and ErrorSubscriber and are kept in
 * mSubscriptions. Only submitTrip shows a modal loading state. On success, the CommonResultBean
 * goes to showTripDetail or showSubmitResult.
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
import com.fendatix.dk.view.order4.TripSubmitView;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc  : 拼车行程记录提交
 */

public class TripSubmitPresenter extends RxBasePresenter {

    private OrderApi api;

    @Override
    public void attachView(BaseView view) {
        // The view passed in must be a TripSubmitView, or this cast throws ClassCastException.
        bindView((TripSubmitView) view);
    }

    public void bindView(TripSubmitView view) {
        super.attachView(view);
        api = ManagerFactory.getFactory().getManager(OrderApi.class);
    }

    /**
     * Fetches through getRentConfig with the token as its only argument and shows no loading
     * indicator.
     */
    public void loadTripDetail(String specialToken) {
        mSubscriptions.add(api.getRentConfig(specialToken)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean data) {
                        super.onSuccess(data);
                        ((TripSubmitView) TripSubmitPresenter.this.getView()).showTripDetail(data);
                    }
                }));
    }

    /**
     * Every value is passed as a string, and specialToken is what is sent as access_token.
     */
    public void submitTrip(String specialToken, String startTime, String endTime,
                           String orgLatitude, String orgLongitude, String destLatitude,
                           String destLongitude, String orgAddr, String destAddr,
                           String city, String type, String counter, String share,
                           String mobile, String profile) {
        ((TripSubmitView) getView()).showModalLoading();
        // Parameter names are mapped to the server's keys: endTime becomes finishTime, org and
        // dest become from and to, and counter becomes milage.
        Map<String, String> args = new HashMap<>();
        args.put("access_token", specialToken);
        args.put("startTime", startTime);
        args.put("finishTime", endTime);
        args.put("fromLatitude", orgLatitude);
        args.put("fromLongitude", orgLongitude);
        args.put("toLatitude", destLatitude);
        args.put("toLongitude", destLongitude);
        args.put("fromAddr", orgAddr);
        args.put("toAddr", destAddr);
        args.put("city", city);
        // The type key is always sent as "1".
        args.put("type", "1");
        args.put("milage", counter);
        args.put("share", share);
        args.put("mobile", mobile);
        args.put("profile", profile);
        mSubscriptions.add(api.submitRentOrder(args)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean data) {
                        // The base success handling runs before the result is handed to the view.
                        super.onSuccess(data);
                        ((TripSubmitView) TripSubmitPresenter.this.getView()).showSubmitResult(data);
                    }
                }));
    }
}
