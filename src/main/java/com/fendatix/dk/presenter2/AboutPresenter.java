/*
 * Fetches app configuration for the help page and the license page and hands each result to a
 * MapResultView. attachView casts the view and passes it to bindView, which attaches it and looks
 * up AppApi from ManagerFactory. That binding must happen before either load method runs, or
 * appApi is still null. Each request is run through ResponseTransformer, subscribed with an
 * ErrorSubscriber for the current view, and added to the inherited mSubscriptions.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.MapResultView;

import java.util.HashMap;

/**
 * 关于界面、帮助页面，业务的实现
 */
public class AboutPresenter extends RxBasePresenter<MapResultView> {

    /**
     * Assigned only in bindView, so it stays null until a view has been bound.
     */
    private AppApi appApi;

    @Override
    public void attachView(BaseView view) {
        // A view that is not a MapResultView fails here with ClassCastException.
        bindView((MapResultView) view);
    }

    public void bindView(MapResultView view) {
        super.attachView(view);
        appApi = ManagerFactory.getFactory().getManager(AppApi.class);

    }

    /**
     * 加载帮助配置
     */
    public void loadHelp(final String version){

        mSubscriptions.add(appApi.getAppConfigType3(version)
                .compose(new ResponseTransformer<CommonResultBean<HashMap<String, String>>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<HashMap<String, String>>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<HashMap<String, String>> commonResultBean) {
                        super.onSuccess(commonResultBean);
                        // The help settings are the map stored under the "help" key of the
                        // response data.
                        HashMap<String, String> data = commonResultBean.getData().get("help");
                        getView().showParams(data);
                    }
                })
        );
    }

    /**
     * 加载许可协议配置
     */
    public void loadLicense(final String version){

        mSubscriptions.add(appApi.getAppConfigType2(version)
                .compose(new ResponseTransformer<CommonResultBean<HashMap<String, String>>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<HashMap<String, String>>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<HashMap<String, String>> commonResultBean) {
                        super.onSuccess(commonResultBean);
                        // License settings are read from the "licenagmt" key and go to
                        // showUpdateParams, a different view callback from the one loadHelp uses.
                        HashMap<String, String> data = commonResultBean.getData().get("licenagmt");
                        getView().showUpdateParams(data);
                    }
                })
        );
    }

}
