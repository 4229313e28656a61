/*
 * Drives the main screen's SettingsView. It loads orders, app configuration, operation configs,
 * feature switches, agreements and white-list status, submits complaints and agreement answers,
 * and registers a receiver for push broadcasts. The order, app and carpool API managers are
 * fetched in onViewAttached, so the network methods need an attached view first. Each network call
 * passes through ResponseTransformer, is observed by an ErrorSubscriber tied to the view, and is
 * tracked in mSubscriptions. Orders fall back to UnitOrdersCache when offline and refresh that
 * cache after a successful load. Switch states go to shared preferences instead of the view.
 */
package com.fendatix.dk.presenter3;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.api.OrderQueryApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AgreementInfoBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.ConfigIsOpen;
import com.fendatix.dk.bean.LimitTimeBean;
import com.fendatix.dk.bean.TimeAndAppUpdateBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.OpsConfigsBean;
import com.fendatix.dk.carpool.bean.WhiteListBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.receiver.MessageReceiver;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.util.UnitOrdersCache;
import com.fendatix.dk.view.SettingsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:设置管理类
 */
public class MainPresenter extends RxBasePresenter<SettingsView> {
    
    private OrderQueryApi orderApi;
    
    private AppApi commonApi;
    
    private CarPoolApi carpoolApi;
    
    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        orderApi = ManagerFactory.getFactory().getManager(OrderQueryApi.class);
        // commonApi is the same AppApi manager type that HomePresenter holds as homeApi.
        commonApi = ManagerFactory.getFactory().getManager(AppApi.class);
        carpoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }
    
    /**
     * 加载用车订单
     *
     * @param token token
     */
    public void loadUnitOrders(final FragmentTransaction transaction, String token) {
        // When the device reports no connection, no request is made. The view gets whatever
        // saveOrders last cached, through the same showOrderList call.
        if (!NetworkUtils.isConnectedByState(getView().getViewContext())) {
            UnitOrdersListResultBean bean = UnitOrdersCache.loadOrders();
            getView().showOrderList(transaction, bean);
            return;
        }
        mSubscriptions.add(orderApi.getPersonOrders(token)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<UnitOrdersListResultBean>(getView()) {
                    @Override
                    public void onSuccess(UnitOrdersListResultBean result) {
                        if (MainPresenter.this.isViewAttached()) {
                            // The cache is refreshed only while the view is attached, so a
                            // response arriving after detachment is neither shown nor cached.
                            MainPresenter.this.getView().showOrderList(transaction, result);
                            UnitOrdersCache.saveOrders(result);
                        }
                    }
                    
                    @Override
                    public void showError(Throwable o) {
                        if (MainPresenter.this.isViewAttached()) {
                            MainPresenter.this.getView().showOrderList(transaction, null);
                        }
                    }
                }));
    }
    
    /**
     * 加载应用配置信息
     */
    public void loadAppConfig() {
        // The parameters are the session token, the fixed values appType 1 and type 6, and the
        // app's version code.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("appType", 1);
        params.put("type", 6);
        params.put("version", GlobalContext.getVersionCode());
        mSubscriptions.add(commonApi.getAppConfig(params)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<TimeAndAppUpdateBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<TimeAndAppUpdateBean> result) {
                        super.onSuccess(result);
                        LimitTimeBean limitTimeBean = result.getData().getArgs();
                        // Limit times are stored globally only when present. A response without
                        // args keeps the previously stored value.
                        if (limitTimeBean != null) {
                            GlobalContext.getInstance().setLimitTime(limitTimeBean);
                        }
                        // The view is asked to show a version only when the response carries an
                        // update object.
                        if (result.getData().getUpdate() != null) {
                            MainPresenter.this.getView().showAppVersion(result.getData().getUpdate());
                        }
                    }
                }));
    }
    
    public void submitInfo(String username,
                           String member,
                           String csname,
                           String cphone,
                           String category,
                           String csClassify,
                           String csDesc) {
        // The seven arguments are forwarded to putComplain in the same order. The view then
        // receives the common result to report the outcome.
        mSubscriptions.add(commonApi.putComplain(
                username,
                member,
                csname,
                cphone,
                category,
                csClassify,
                csDesc)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean result) {
                        super.onSuccess(result);
                        MainPresenter.this.getView().showCommonResult(result);
                    }
                    
                }));
    }
    
    
    /**
     * 获取运营配置
     */
    
    public void loadOpsConfigs() {
        mSubscriptions.add(carpoolApi.getOpsConfig(GlobalContext.getInstance().getToken())
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<OpsConfigsBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<OpsConfigsBean> result) {
                        super.onSuccess(result);
                        // The whole operations config object is passed to the view as received.
                        MainPresenter.this.getView().showOpsConfigs(result.getData());
                    }
                }));
    }
    
    /**
     * 获取对应项目是否有开关控制
     *
     * @param type 项目类型
     */
    public void loadConfigSwitch(final int type) {
        
        mSubscriptions.add(carpoolApi.getOpsLimit(GlobalContext.getInstance().getToken(), type)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<ConfigIsOpen>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<ConfigIsOpen> result) {
                        super.onSuccess(result);
                        // A response with no data object counts as closed.
                        boolean open = false;
                        if (result.getData() != null) {
                            open = result.getData().isOpen();
                        }
                        // Nothing is shown. The flag is saved under "OPSLIMIT_TAG" followed by the
                        // type, so for type 3 the key is OPSLIMIT_TAG3 with true or false.
                        SharedPrefs.put(MainPresenter.this.getView().getRxContext(), "OPSLIMIT_TAG" + type, open);
                    }
                }));
    }
    
    
    /**
     * 检查是否为白名单用户
     */
    public void loadWhiteList() {
        mSubscriptions.add(carpoolApi.checkWhiteList(GlobalContext.getInstance().getToken())
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<WhiteListBean>>(getView()) {
                    // With this empty override, a failed check shows nothing and leaves the
                    // progress state as it was.
                    @Override
                    public void showFailure(BaseResult<WhiteListBean> result, String code, String msg) {
                    
                    }
                    
                    @Override
                    public void onSuccess(BaseResult<WhiteListBean> result) {
                        super.onSuccess(result);
                        // Here the white-list flag sets progress visibility. HomePresenter instead
                        // uses the same check to set its refreshing state.
                        MainPresenter.this.getView().setProgressVisible(result.getData().isWhiteUser());
                    }
                }));
    }
    
    /**
     * 注册消息推送
     */
    public MessageReceiver registerReceiver(Activity activity) {
        // Below Android N, no receiver is registered and null is returned. unregisterReceiver
        // accepts that null and does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        // The filter accepts three push broadcast actions, limited by category to this app's
        // package name.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        filter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        filter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
        filter.addCategory(activity.getPackageName());
        MessageReceiver messageReceiver = new MessageReceiver();
        // The returned receiver must later be passed to unregisterReceiver with the same activity
        // to release the registration.
        activity.registerReceiver(messageReceiver, filter);
        return messageReceiver;
    }
    
    public void unregisterReceiver(Activity activity, MessageReceiver messageReceiver) {
        if (messageReceiver == null) {
            return;
        }
        activity.unregisterReceiver(messageReceiver);
    }
    
    public void loadAgreements(boolean afterLogin) {
        // afterLogin is sent as 1 when true and 0 otherwise. The full BaseResult, not just its
        // data, goes to the view.
        mSubscriptions.add(commonApi.listProtocolAfterLogin(GlobalContext.getInstance().getToken(),
                afterLogin ? 1 : 0)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<List<AgreementInfoBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<List<AgreementInfoBean>> baseResult) {
                        super.onSuccess(baseResult);
                        MainPresenter.this.getView().showAgreements(baseResult);
                    }
                }));
    }
    
    public void confirmAgreement(boolean result, String protocolIds) {
        // The agreement answer is sent as 1 for agree and 0 otherwise, together with the protocol
        // id string. Success only runs the base handling and shows nothing.
        mSubscriptions.add(commonApi
                .agreeProtocolsAfterLogin(GlobalContext.getInstance().getToken(),
                        result ? 1 : 0,
                        protocolIds)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult>(getView()) {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        super.onSuccess(baseResult);
                    }
                }));
    }
    
    
    
    
}
