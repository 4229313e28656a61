/*
 * Serves the home screen's order and account checks. It loads waiting orders, the user's auto
 * type, advertising banners, an operations-limit switch and member info. Member info comes through
 * MemberApi and everything else through CarPoolApi. Both managers are fetched in onViewAttached,
 * so the methods must run after attach. Most results reach AwaitOrderTypeView callbacks. Member
 * info is instead stored in GlobalContext, and the ops-limit flag is also saved in SharedPrefs
 * under a key built from the caller's tag.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.ConfigIsOpen;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.AwaitOrderBean;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;
import com.fendatix.dk.carpool.view.AwaitOrderTypeView;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.util.SharedPrefs;

import java.util.List;

public class HomePresenter2 extends RxBasePresenter<AwaitOrderTypeView> {
    private CarPoolApi carpoolManager;
    private MemberApi homeManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolManager = ManagerFactory.getFactory().getManager(CarPoolApi.class);
        homeManager = ManagerFactory.getFactory().getManager(MemberApi.class);
    }

    public void loadAwaitOrder(String access_token, int useType) {
        mSubscriptions.add(carpoolManager
                .getAwaitOrder(access_token, useType)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<AwaitOrderBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<AwaitOrderBean> awaitOrderBeanBaseResult) {
                        // Requires both the data and its order list to be non-null. An empty but
                        // non-null list still reaches onAwaitOrder.
                        if (awaitOrderBeanBaseResult.getData() == null
                                || awaitOrderBeanBaseResult.getData().getOrderList() == null) return;
                        AwaitOrderBean item = awaitOrderBeanBaseResult.getData();
                        getView().onAwaitOrder(item);
                    }
                }));
    }

    /**
     * 检查用户状态
     */
    public void loadUserAutoType(String accessToken) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolManager
                .checkUserType(accessToken)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<UserAutoTypeBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<UserAutoTypeBean> result) {
                        // The base onSuccess runs first, and the view is called only when data is
                        // present.
                        super.onSuccess(result);
                        if (result.getData() != null)
                            getView().onUserAutoType(result.getData());
                    }
                }));
    }

    public void loadBanners(int type) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolManager
                .getAds(GlobalContext.getInstance().getToken(), type)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<List<BannerBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<List<BannerBean>> listBaseResult) {
                        super.onSuccess(listBaseResult);
                        // Closes the modal loading opened before the request. It then reports
                        // either the banner list or the server's text through the same onResult
                        // callback, with the boolean telling the view which one it got.
                        getView().closeModalLoading();
                        if (listBaseResult.getSuccess() && listBaseResult.getData() != null) {
                            getView().onResult(true, listBaseResult.getData());
                        } else {
                            getView().onResult(false, listBaseResult.getText());
                        }
                    }
                }));
    }

    public void loadOpsLimit(final int tag) {
        // The request always asks for limit type 4. The tag argument only shapes the preferences
        // key; for example, tag 2 stores the flag under "OPSLIMIT_TAG2".
        mSubscriptions.add(carpoolManager
                .getOpsLimit(GlobalContext.getInstance().getToken(), 4)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<ConfigIsOpen>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<ConfigIsOpen> configIsOpenBaseResult) {
                        super.onSuccess(configIsOpenBaseResult);
                        // Missing data counts as closed, so false is both stored and sent to the
                        // view.
                        boolean open = configIsOpenBaseResult.getData() != null ? configIsOpenBaseResult.getData().isOpen() : false;
                        // The flag is saved before onFlag runs, so later reads of the preference
                        // see the same value the view just received.
                        SharedPrefs.put(getView().getRxContext(), "OPSLIMIT_TAG" + tag, open);
                        getView().onFlag(open);
                    }
                }));
    }

    public void loadMemberInfo(String access_token) {
        mSubscriptions.add(homeManager
                .getMemberInfo(access_token)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<MemberInfoBean> result) {
                        // The member bean is read from the "map" entry of the result's data.
                        MemberInfoBean item = result.getData().get("map");
                        // Only a non-null member, with a view still attached, replaces the global
                        // member held by GlobalContext.
                        if (!isViewAttached() || item == null) return;
                        GlobalContext.getInstance().setMember(item);
                    }
                }));
    }
}
