/*
 * Fetches banner ads for a user type and reports them to a ResultView. The CarPoolApi manager is
 * looked up when the view attaches, so loadBanners must only be called after that point. The
 * request is registered in mSubscriptions, and its success callback closes the modal loading shown
 * at the start.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.view.ResultView;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.List;

/**
 * @Desc: 广告插件Presenter
 */

public class BannerPresenter extends RxBasePresenter<ResultView> {

    private CarPoolApi carpoolApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }

    /**
     * 加载广告
     */
    public void loadBanners(int userType) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolApi.getAds(GlobalContext.getInstance().getToken(), userType)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<List<BannerBean>>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<List<BannerBean>> result) {
                                super.onSuccess(result);
                                getView().closeModalLoading();
                                // The banner list is passed only when the success flag is set and
                                // the data is non-null; otherwise the view gets false together
                                // with the server's text message.
                                if (result.getSuccess() && result.getData() != null) {
                                    getView().onResult(true, result.getData());
                                } else {
                                    getView().onResult(false, result.getText());
                                }
                            }
                        })
        );

    }
}
