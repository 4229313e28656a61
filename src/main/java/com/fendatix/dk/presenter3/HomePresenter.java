/*
 * Loads home-screen data from the app, member and carpool APIs and hands each result to the
 * attached HomeView. The API managers are looked up when the view attaches, so every load method
 * depends on onViewAttached having run first. Each request passes through ResponseTransformer, is
 * observed by an ErrorSubscriber bound to the view, and is tracked in the inherited
 * mSubscriptions. Results arrive independently, in whatever order the responses complete.
 */
package com.fendatix.dk.presenter3;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BannerImageListResultBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.bean.TopTipBean;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.WhiteListBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.HomeView;

/**
 * 首页数据加载
 */
public class HomePresenter extends RxBasePresenter<HomeView> {
    
    private AppApi homeApi;
    
    private MemberApi memberApi;
    
    private CarPoolApi carpoolApi;
    
    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // The managers are assigned here rather than in a constructor. A load call made before
        // attachment would dereference a null field.
        homeApi = ManagerFactory.getFactory().getManager(AppApi.class);
        memberApi = ManagerFactory.getFactory().getManager(MemberApi.class);
        carpoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }
    
    /**
     * 加载首页banner广告
     */
    public void loadBanners(String token) {
        // Here the caller passes in the token. loadTopTips and loadWhiteList read it from
        // GlobalContext instead.
        mSubscriptions.add(homeApi.getBannerImages(token)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BannerImageListResultBean>(getView()) {
                    @Override
                    public void onSuccess(BannerImageListResultBean result) {
                        // The view may have detached while the request was in flight, so
                        // attachment is checked before use.
                        if (HomePresenter.this.isViewAttached()) {
                            HomePresenter.this.getView().showBanners(result.getData().getBanners());
                        }
                    }
                }));
    }
    
    /**
     * 加载会员普通信息
     *
     * @param token 登陆后的会话token
     */
    public void loadMemberInfo(String token, final String tag) {
        mSubscriptions.add(memberApi.getMemberInfo(token)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<MemberInfoBean> result) {
                        // The member info is read from the "map" entry of the result data. The
                        // caller's tag is passed back to the view unchanged alongside it.
                        MemberInfoBean infoBean = result.getData().get("map");
                        if (HomePresenter.this.isViewAttached()) {
                            HomePresenter.this.getView().showMemberInfo(infoBean, tag);
                        }
                    }
                }));
    }
    
    /**
     * 请求首页顶部提示条目
     */
    public void loadTopTips() {
        mSubscriptions.add(homeApi.getHomeTip(GlobalContext.getInstance().getToken())
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<RListBean<TopTipBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<RListBean<TopTipBean>> result) {
                        // The base ErrorSubscriber success handling runs first, then the tip list
                        // is shown. Unlike loadBanners, this path makes no attachment check.
                        super.onSuccess(result);
                        HomePresenter.this.getView().showTopTips(result.getData().getList());
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, because this override does not call the base
                        // subscriber's error handling.
                        e.printStackTrace();
                    }
                }));
    }
    
    /**
     * 是否在可使用拼车功能的用户名单
     */
    public void loadWhiteList() {
        mSubscriptions.add(carpoolApi.checkWhiteList(GlobalContext.getInstance().getToken())
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<WhiteListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<WhiteListBean> result) {
                        super.onSuccess(result);
                        // The white-list flag drives the view's refreshing state, which is true
                        // for a white-listed user.
                        HomePresenter.this.getView().setRefreshing(result.getData().isWhiteUser());
                    }
                }));
    }
}
