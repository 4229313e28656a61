/*
 * Submits a feedback entry through AppApi.putComplain and shows the outcome on a MemberResultView.
 * The client is fetched in onViewAttached, so exchangeCode relies on a view having attached first.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.MemberResultView;

/**
 * 描述：提交个人反馈Presenter
 */
public class ExchangePresenter extends RxBasePresenter<MemberResultView> {
    private AppApi exchangeManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        exchangeManager = ManagerFactory.getFactory().getManager(AppApi.class);
    }

    /**
     * The caller's token, content, type and version are passed first, and the last three arguments
     * of putComplain are always empty strings. There is no attached-view check, so it must be
     * called only while a view is attached, because the client and the view are both set on
     * attachment.
     */
    public void exchangeCode(String token, String content, String type, String version) {
        mSubscriptions.add(exchangeManager.putComplain(token, content, type, version, "", "", "")
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        getView().showMemberResult(result);
                    }
                }));
    }
}
