/*
 * Fetches static content through AppApi for a CarpoolStaticResourcesView: the carpool price-rule
 * text and the license agreement. The AppApi manager is stored in priceRule on attach, and both
 * load methods use it.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.carpool.bean.StaticResourcesResponse;
import com.fendatix.dk.carpool.view.CarpoolStaticResourcesView;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.HashMap;

public class StaticResourcePresenter extends RxBasePresenter<CarpoolStaticResourcesView> {
    private AppApi priceRule;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        priceRule = ManagerFactory.getFactory().getManager(AppApi.class);
    }

    /**
     * 加载拼车计价规则
     */
    public void loadPriceRule() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        // The flag value selects which static content the server returns; this call asks for
        // CARPOOL_PRICE_RULE and sends the current token with it.
        params.put("flag", "CARPOOL_PRICE_RULE");
        mSubscriptions.add(priceRule.getContent(params)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<StaticResourcesResponse>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<StaticResourcesResponse> result) {
                                // Null data returns without a callback, so this method only ever
                                // reports true to the view.
                                if (result.getData() == null) return;
                                getView().onStaticResources(true, result.getData());
                            }
                        })
        );
    }


    /**
     * 用户协议和隐私协议
     */
    public void loadLicenseAgreement() {
        getView().showModalLoading();
        // Unlike loadPriceRule, this call sends no token and shows a modal loading first.
        mSubscriptions.add(priceRule.getAppProtocolPrivacy()
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<CommonResultBean<HashMap<String, String>>>(getView()) {
                            @Override
                            public void onSuccess(CommonResultBean<HashMap<String, String>> result) {
                                super.onSuccess(result);
                                // The agreement is read from the licenagmt entry of the result
                                // data, and its title and content strings are then passed to the
                                // view.
                                HashMap<String, String> map = result.getData().get("licenagmt");
                                getView().onStaticResourcesResult(map.get("title"), map.get("content"));
                            }
                        })
        );
    }
}
