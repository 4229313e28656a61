/*
 * Requests the records from getReplaceCarRecord for one car and passes the record list to a
 * CarRecordView. Unlike the other presenters here, the API is resolved in the constructor, so
 * loadCarRecords does not depend on onViewAttached having run.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.BusinessApi;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CarRecordResponse;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.CarRecordView;

public class CarRecordPresenter extends RxBasePresenter<CarRecordView> {
    private final BusinessApi carRecordApi;

    public CarRecordPresenter() {
        carRecordApi = ManagerFactory.getFactory().getManager(BusinessApi.class);
    }

    /**
     * No loading state is shown before this request, unlike the list presenters. The subscription
     * is still registered in mSubscriptions.
     */
    public void loadCarRecords(long carId) {
        mSubscriptions.add(carRecordApi.getReplaceCarRecord(carId)
                        .compose(new ResponseTransformer<BaseResult<CarRecordResponse>>())
                        .subscribe(new ErrorSubscriber<BaseResult<CarRecordResponse>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<CarRecordResponse> data) {
                                super.onSuccess(data);
                                // The view may have detached; data.getData() and its record list
                                // must be non-null when the response arrives.
                                CarRecordView view = getView();
                                if (view != null) {
                                    view.showCarRecords(data.getData().getRecordList());
                                }

                            }
                        })
        );
    }
}
