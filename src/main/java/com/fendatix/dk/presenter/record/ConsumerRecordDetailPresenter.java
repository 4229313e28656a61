/*
 * Loads a record's detail through AppApi.getUnitUseOptions and gives it to a ResultMapView as a
 * string-keyed map. bindView attaches the view and creates the client, and attachView casts any
 * BaseView to ResultMapView first. The subscription is added to mSubscriptions like the other
 * presenters' subscriptions.
 */
package com.fendatix.dk.presenter.record;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.common.ResultMapView;
import com.google.gson.Gson;

import java.util.HashMap;

public class ConsumerRecordDetailPresenter extends RxBasePresenter {
    private static final String TAG = "ConsumerRecordListPresenter";
    /**
     * Created in bindView and null before a view is attached.
     */
    private AppApi recordApi;

    @Override
    public void attachView(BaseView view) {
        bindView((ResultMapView) view);
    }

    public void bindView(ResultMapView view) {
        super.attachView(view);
        recordApi = ManagerFactory.getFactory().getManager(AppApi.class);
    }

    @SuppressWarnings("unchecked")
    public void loadRecordDetail(String orderId) {
        mSubscriptions.add(
                recordApi.getUnitUseOptions(orderId)
                        .compose(new ResponseTransformer<CommonResultBean>())
                        .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(CommonResultBean data) {
                                // The "map" entry is turned into text and then parsed by Gson into
                                // a raw HashMap. The unchecked assignment to HashMap<String,
                                // String> is the reason for the method's unchecked suppression.
                                String dataJson = data.getData().get("map").toString();
                                HashMap<String, String> dataMap = new Gson().fromJson(dataJson, HashMap.class);
                                ((ResultMapView) getView()).onDataLoaded(dataMap);
                            }
                        })
        );
    }

}
