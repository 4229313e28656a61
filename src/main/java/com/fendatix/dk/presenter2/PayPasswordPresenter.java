/*
 * Sends a pay-password request with a phone number and code, and on success tells the LogoutView
 * to log out. The MemberApi2 client is fetched in the constructor, so it is ready before any view
 * attaches. setPayPassword still needs an attached view for the loading state and the result.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.MemberApi2;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.LogoutView;

public class PayPasswordPresenter extends RxBasePresenter<LogoutView> {
    private MemberApi2 userManager;

    public PayPasswordPresenter() {
        userManager = ManagerFactory.getFactory().getManager(MemberApi2.class);
    }

    /**
     * The token is read from GlobalContext and is followed by password, phone and code in that
     * order. The result payload is not read; success only triggers onLogout.
     */
    public void setPayPassword(String psw, String tel, String code) {
        getView().showModalLoading();

        mSubscriptions.add(userManager.authWork(GlobalContext.getInstance().getToken(),psw,tel,code)
            .compose(new ResponseTransformer())
            .subscribe(new ErrorSubscriber<BaseResult<Object>>(getView()) {
            @Override
            public void onSuccess(BaseResult<Object> data) {
                super.onSuccess(data);
                getView().onLogout();
            }
        }));
    }
}
