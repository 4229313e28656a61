/*
 * Fetches the member's profile, stores it in GlobalContext and shows it on a MemberInfoView.
 * attachView casts to MemberInfoView, and bindView attaches it and fetches the MemberApi client.
 * loadAndSaveMemberInfo shows a modal loading state and on success takes the entry under "map"
 * from the response data. It writes that entry to GlobalContext before updating the view.
 */
package com.fendatix.dk.presenter2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.member.MemberInfoView;

/**
 * 描述：我的个人中心信息Presenter
 */
public class MemberInfoPresenter extends RxBasePresenter {
    private MemberApi memberManager;

    @Override
    public void attachView(BaseView view) {
        bindView((MemberInfoView) view);
    }

    public void bindView(MemberInfoView view) {
        super.attachView(view);
        memberManager = ManagerFactory.getFactory().getManager(MemberApi.class);
    }

    /**
     * getView() is used with no attached-view check, so this must be called only after bindView
     * has run.
     */
    public void loadAndSaveMemberInfo(String token) {
        ((MemberInfoView) getView()).showModalLoading();
        mSubscriptions.add(memberManager.getMemberInfo(token)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<MemberInfoBean> member) {
                        super.onSuccess(member);
                        MemberInfoBean data = member.getData().get("map");
                        // The member is stored globally before the view call, so the stored copy
                        // is set even if showing it throws.
                        GlobalContext.getInstance().setMember(data);
                        ((MemberInfoView) getView()).showMemberInfo(data);
                    }
                }));
    }
}
