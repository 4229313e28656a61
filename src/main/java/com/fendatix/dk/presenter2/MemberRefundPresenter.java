/*
 * Serves the member refund screen through a MemberRefundView: it loads member info and refund
 * status, submits a refund request, and loads the coin help text. Unlike the other presenters, it
 * fetches MemberApi and AppApi in the onViewAttached hook instead of a bindView method, so both
 * are null until the base class runs that hook. Each method shows modal loading before its
 * request. The first three methods return early when no view is attached; loadCoinHelp does not
 * check.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.RefoundBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.MemberRefundView;

import java.util.HashMap;

/**
 * 会员信息、退款与金币帮助，业务的实现
 */
public class MemberRefundPresenter extends RxBasePresenter<MemberRefundView> {

    private MemberApi memberApi;
    private AppApi appApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // The APIs are looked up again on every attach, after the base class's own attach handling
        // has run.
        memberApi = ManagerFactory.getFactory().getManager(MemberApi.class);
        appApi = ManagerFactory.getFactory().getManager(AppApi.class);
    }


    public void loadMemberInfo(String accessToken) {
        if (!isViewAttached()) return;
        getView().showModalLoading();
        mSubscriptions.add(memberApi.getMemberInfo(accessToken)
                .compose(new ResponseTransformer<CommonResultBean<MemberInfoBean>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<MemberInfoBean> commonResultBean) {
                        // The view may have detached while the request was in flight, so it is
                        // checked again before showing the result.
                        if (!isViewAttached()) return;
                        getView().showMemberResult(commonResultBean);
                    }
                })
        );
    }

    public void loadRefund(String accessToken) {
        if (!isViewAttached()) return;
        getView().showModalLoading();
        mSubscriptions.add(memberApi.getRefund(accessToken)
                .compose(new ResponseTransformer<CommonResultBean<RefoundBean>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<RefoundBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<RefoundBean> refoundBean) {
                        if (!isViewAttached()) return;
                        // The whole result wrapper is handed to the view, not just the bean inside
                        // it.
                        getView().showRefundResult(refoundBean);
                    }
                })
        );
    }

    public void submitRefund(String accessToken) {
        if (!isViewAttached()) return;
        getView().showModalLoading();
        // applyRefund submits the refund, while getRefund in loadRefund only reads its status.
        mSubscriptions.add(memberApi.applyRefund(accessToken)
                .compose(new ResponseTransformer<CommonResultBean<RefoundBean>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<RefoundBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<RefoundBean> commonResultBean) {
                        super.onSuccess(commonResultBean);
                        // Unlike loadRefund, only the RefoundBean under the "map" key is passed to
                        // the view.
                        RefoundBean refoundBean = commonResultBean.getData().get("map");
                        getView().showRefundBean(refoundBean);
                    }
                })
        );
    }
    /**
     * 金币帮助
     */
    public void loadCoinHelp(String version){
        // There is no isViewAttached guard here, so the caller must make sure a view is attached.
        getView().showModalLoading();
        mSubscriptions.add(appApi.getAppConfigType5(version)
                .compose(new ResponseTransformer<CommonResultBean<HashMap<String, String>>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<HashMap<String, String>>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<HashMap<String, String>> commonResultBean) {
                        super.onSuccess(commonResultBean);
                        // The help text map is read from the "coinHelp" key and shown through
                        // showParams.
                        HashMap<String, String> data = commonResultBean.getData().get("coinHelp");
                        getView().showParams(data);
                    }
                })
        );

    }
}
