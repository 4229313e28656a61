/*
 * Loads pages of members listed under the current user and shows them on an IdentifyView. The
 * MemberApi2 client is fetched when a view attaches. loadIdentifyList reads the token from
 * GlobalContext itself, shows loading, and on success switches the view to content and fills the
 * list. Errors reach the view along with the same retry flag the call started with.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.MemberApi2;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.IdentifyResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.IdentifyView;

/**
 * 描述：邀请Presenter
 */
public class IdentifyPresenter extends RxBasePresenter<IdentifyView> {
    private MemberApi2 userManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        userManager = ManagerFactory.getFactory().getManager(MemberApi2.class);
    }

    /**
     * There is no attached-view check and getView() is used at once, so this must run only while a
     * view is attached. retry is read by the error callback, which Java allows because it is never
     * reassigned.
     */
    public void loadIdentifyList(boolean retry, int pageNum) {
        String token = GlobalContext.getInstance().getToken();
        getView().showLoading(retry);
        mSubscriptions.add(userManager
                .getUnderlineMembers(token, pageNum)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<IdentifyResultBean>(getView()) {
                    @Override
                    public void onSuccess(IdentifyResultBean identifyResultBean) {
                        super.onSuccess(identifyResultBean);
                        getView().showContent();
                        getView().setData(identifyResultBean.getData().getList());
                    }

                    @Override
                    public void showError(Throwable e) {
                        // The base error handling runs first; the view's error state is set only
                        // if the view is still attached, since the response can arrive after
                        // detachment.
                        super.showError(e);
                        if (isViewAttached()) {
                            getView().showError(e, retry);
                        }
                    }
                }));

    }
}
