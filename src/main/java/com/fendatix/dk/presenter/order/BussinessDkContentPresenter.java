/*
 * Fetches the descriptive content for a city and station pair through BusinessApi and hands it to
 * a BusinessDkView, registering the request in mSubscriptions. bussinessApi is only assigned in
 * onViewAttached, so loadDkContent must not be called before the view is attached, or the field is
 * still null.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.BusinessApi;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.BussinessDkContentBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.BusinessDkView;

public class BussinessDkContentPresenter extends RxBasePresenter<BusinessDkView> {


    private BusinessApi bussinessApi;
    private static final String TAG = "BussinessListPresenter";

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        bussinessApi = ManagerFactory.getFactory().getManager(BusinessApi.class);
    }

    /*城市ID，站点ID， 获取分时租费描述内容*/
    public void loadDkContent(String cityId, final String csoId) {
        // Modal loading is raised before subscribing. The success handler checks isViewAttached,
        // so a view that detached mid-request receives no content.
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.getContentByFlag(cityId, csoId)
                .compose(new ResponseTransformer<BaseResult<BussinessDkContentBean>>())
                .subscribe(new ErrorSubscriber<BaseResult<BussinessDkContentBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResult<BussinessDkContentBean> data) {
                        if (isViewAttached()) {
                            BussinessDkContentBean dkContent = data.getData();
                            // csoId is final so the anonymous subscriber can capture it. It is
                            // passed back with the content, which ties the result to the station
                            // it was requested for.
                            getView().showBusinessDkContent(dkContent, csoId);
                        }
                    }


                }));

    }
}
