/*
 * Backs the user info page: it saves the member's user name and loads member info, reporting both
 * to a MemberResultMessageView. bindView, reached directly or through attachView, fetches
 * MemberApi2 for saving and MemberApi for loading, so it must run before either method. Loaded
 * member info is stored in GlobalContext before it reaches the view. Neither method checks that a
 * view is attached.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.api.MemberApi2;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.MemberResultMessageView;

/**
 * 用户信息页面，业务的实现
 */
public class UserInfoPresenter extends RxBasePresenter<MemberResultMessageView> {

    private MemberApi memberApi;
    private MemberApi2 memberApi2;

    @Override
    public void attachView(BaseView view) {
        bindView((MemberResultMessageView) view);
    }

    public void bindView(MemberResultMessageView view) {
        super.attachView(view);
        // Saving uses MemberApi2, while loading uses MemberApi.
        memberApi2 = ManagerFactory.getFactory().getManager(MemberApi2.class);
        memberApi = ManagerFactory.getFactory().getManager(MemberApi.class);
    }

    public void saveBasicInfo(final String accessToken, final String userName) {
        // saveBasicInfo takes userName first and accessToken second, the reverse of this method's
        // parameter order.
        mSubscriptions.add(memberApi2.saveBasicInfo(userName, accessToken)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean commonResultBean) {
                        super.onSuccess(commonResultBean);
                        // The submitted userName is passed back alongside the result, so the view
                        // gets the name it sent rather than one read from the response.
                        getView().showMemberResultMessage(commonResultBean, userName);

                    }
                })
        );
    }

    public void loadMemberInfo(final String accessToken) {
        getView().showModalLoading();
        mSubscriptions.add(memberApi.getMemberInfo(accessToken)
                .compose(new ResponseTransformer<CommonResultBean<MemberInfoBean>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<MemberInfoBean> commonResultBean) {
                        super.onSuccess(commonResultBean);
                        MemberInfoBean memberInfoBean = commonResultBean.getData().get("map");
                        // The member from the "map" key is stored in the shared GlobalContext
                        // before the view is updated, so the global copy is set even if
                        // showMemberInfo then fails.
                        GlobalContext.getInstance().setMember(memberInfoBean);
                        getView().showMemberInfo(memberInfoBean);
                    }
                })
        );
    }
}
