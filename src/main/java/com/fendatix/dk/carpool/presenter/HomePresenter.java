/*
 * Backs the carpool home screen, supplying an AwaitOrderView with pending orders, the user's
 * access type, banners, the service-open flag and member info. Both the CarPoolApi and MemberApi
 * managers are obtained in onViewAttached, so every load method depends on that having run. Each
 * request is composed with ResponseTransformer, handled by an ErrorSubscriber tied to the view,
 * and added to mSubscriptions. Two results also leave state behind that outlives the request: the
 * open flag is written to SharedPrefs, and the member is stored on GlobalContext.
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
import com.fendatix.dk.carpool.view.AwaitOrderView;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.util.SharedPrefs;

import java.util.List;

/**
 * @Desc: 拼车首页Presenter
 */

public class HomePresenter extends RxBasePresenter<AwaitOrderView> {

    private CarPoolApi carpoolApi;
    private MemberApi memberApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);
        memberApi = ManagerFactory.getFactory().getManager(MemberApi.class);
    }

    /**
     * 加载待确认订单
     */
    public void loadAwaitOrders(String token, int userType) {
        mSubscriptions.add(carpoolApi.getAwaitOrder(token, userType)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<AwaitOrderBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<AwaitOrderBean> result) {
                                // The view is called only when both the data and its order list
                                // are present; a missing list is treated the same as no response.
                                if (result.getData() == null || result.getData().getOrderList() == null) return;
                                AwaitOrderBean beans = result.getData();
                                getView().onAwaitOrder(beans);
                            }
                        })
        );
    }


    /**
     * 用户访问切换标识
     */
    public void loadUserAutoType(String def) {
        getView().showModalLoading();
        // The def argument is passed unchanged to checkUserType. When the data is null, the view
        // callback is skipped.
        mSubscriptions.add(carpoolApi.checkUserType(def)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<UserAutoTypeBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<UserAutoTypeBean> result) {
                                super.onSuccess(result);
                                if (result.getData() != null) {
                                    getView().onUserAutoType(result.getData());
                                }
                            }
                        })
        );
    }

    /**
     * 首页加载轮播图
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
                                // Same rule as BannerPresenter.loadBanners: a success flag plus
                                // non-null data yields the list, and anything else yields the
                                // server text with false.
                                if (result.getSuccess() && result.getData() != null) {
                                    getView().onResult(true, result.getData());
                                } else {
                                    getView().onResult(false, result.getText());

                                }
                            }
                        })
        );
    }

    /**
     * 获取拼车服务状态信息开放接口
     */
    public void loadOpsLimit(int type) {
        mSubscriptions.add(carpoolApi.getOpsLimit(GlobalContext.getInstance().getToken(), type)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<ConfigIsOpen>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<ConfigIsOpen> result) {
                                super.onSuccess(result);
                                // Missing data counts as closed, so the flag that is stored and
                                // reported is false rather than left unset.
                                boolean open = result.getData() != null ? result.getData().isOpen() : false;
                                // The key carries the type, so flags for different user types are
                                // cached separately; for example, type 2 is stored under
                                // OPSLIMIT_TAG2. UserTypePresenter.cacheOpsLimit writes the same
                                // keys.
                                SharedPrefs.put(getView().getRxContext(), "OPSLIMIT_TAG" + type, open);
                                getView().onFlag(open);
                            }
                        })
        );
    }


    /**
     * 检查会员信息
     *
     * @param access_token 秘钥
     */
    public void loadMemberInfo(String access_token) {
        mSubscriptions.add(memberApi.getMemberInfo(access_token)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>(getView()) {
                            @Override
                            public void onSuccess(CommonResultBean<MemberInfoBean> result) {
                                // The member object sits under the "map" entry of the result data.
                                final MemberInfoBean map = result.getData().get("map");
                                // The global member is replaced only while the view is still
                                // attached and the entry exists. A response that arrives after
                                // detach leaves GlobalContext as it was.
                                if (isViewAttached()) {
                                    if (map == null) return;
                                    GlobalContext.getInstance().setMember(map);
                                }
                            }
                        })
        );
    }

}
