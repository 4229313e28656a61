/*
 * Backs the trip publishing screen. It estimates the total fee, submits a new carpool trip and
 * loads app banners, using CarPoolApi for the first two and AppApi for the banners. Both managers
 * are fetched in onViewAttached. Each request is an RxJava chain through ResponseTransformer whose
 * subscription joins mSubscriptions, with results handed to BannerView. The fee estimate reuses
 * the view's onBannerMessage callback and carries the fee as text.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.BannerImageListResultBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.CarpoolPublishRequest;
import com.fendatix.dk.carpool.bean.CarpoolPublishResponse;
import com.fendatix.dk.carpool.bean.TotalFeeBean;
import com.fendatix.dk.carpool.view.BannerView;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.HashMap;

import rx.Observable;

/**
 * 代驾发布界面的p层
 */

public class PublishPresenter extends RxBasePresenter<BannerView> {
    private CarPoolApi carpoolManager;
    private AppApi bannerManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolManager = ManagerFactory.getFactory().getManager(CarPoolApi.class);
        bannerManager = ManagerFactory.getFactory().getManager(AppApi.class);
    }

    public void loadTotalFee(HashMap<String, Object> map) {
        mSubscriptions.add(carpoolManager
                .preCalc(map)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<TotalFeeBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<TotalFeeBean> totalFeeBeanBaseResult) {
                        // A response with null data is ignored. Otherwise the fee is converted
                        // with String.valueOf before it reaches the view.
                        if (totalFeeBeanBaseResult.getData() == null) return;
                        getView().onBannerMessage(String.valueOf(totalFeeBeanBaseResult.getData().
                                getTotalFee()));
                    }
                }));
    }
    /*发布代驾提交*/
    public void publishCarpool(CarpoolPublishRequest request) {
        // Unpacks the request object into fifteen separate API arguments. Their order must match
        // carpoolPublish's parameter list, so adding a field means changing both places.
        Observable<BaseResult<CarpoolPublishResponse>> observable = carpoolManager
                .carpoolPublish(request.getAccess_token(),
                        request.getDestAddress(),
                        request.getDestLat(),
                        request.getDestLng(),
                        request.getOriginAddress(),
                        request.getOriginLat(),
                        request.getOriginLng(),
                        request.getServiceFee(),
                        request.getStartTime(),
                        request.getDuration(),
                        request.getUserType(),
                        request.getDistance(),
                        request.getOriginDistrict(),
                        request.getDestDistrict(),
                        request.getCarpoolNum());
        mSubscriptions.add(observable
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<CarpoolPublishResponse>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<CarpoolPublishResponse> carpoolPublishResponseBaseResult) {
                        // The result reaches onResult as true with the response data, or as false
                        // with the server's text.
                        if (carpoolPublishResponseBaseResult.getSuccess()) {
                            getView().onResult(true, carpoolPublishResponseBaseResult.getData());
                        } else {
                            getView().onResult(false, carpoolPublishResponseBaseResult.getText());
                        }
                    }
                }));
    }

    public void loadBannerImages() {
        mSubscriptions.add(bannerManager.getAppBanners()
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BannerImageListResultBean>(getView()) {
                    @Override
                    public void onSuccess(BannerImageListResultBean bannerImageListResultBean) {
                        // Banners are delivered only if the view is still attached when the
                        // response arrives.
                        if (isViewAttached()) {
                            getView().onBanners(bannerImageListResultBean.getData().getBanners());
                        }
                    }
                }));
    }
}
