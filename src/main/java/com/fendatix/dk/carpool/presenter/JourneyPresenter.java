/*
 * Backs the journey-publishing screen: it loads a page of published journeys, loads reward coupons
 * for an order and driver, and runs a short repeating tick that drives the view. List and coupon
 * results go to a JourneyListView through its callbacks. countdownSubscription is the state shared
 * by startCountdown and stopCountdown: it is non-null while a run is held, and it is added to
 * mSubscriptions alongside the network requests.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.utils.android.LogUtils;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.JourneyListBean;
import com.fendatix.dk.carpool.view.JourneyListView;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Desc: 拼车发起Presenter
 */

public class JourneyPresenter extends RxBasePresenter<JourneyListView> {

    private CarPoolApi carpoolApi;
    private Subscription countdownSubscription;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }

    /**
     * 发起行程的列表
     *
     * @param orderId  订单ID
     * @param pageNo   页码
     * @param pageSize 页面数量
     */
    public void loadJourneyList(long orderId, int center, int pageNo, int pageSize) {
        // The token is read from GlobalContext rather than passed in; center, pageNo and pageSize
        // go straight to publishJourneyList.
        String token = GlobalContext.getInstance().getToken();
        mSubscriptions.add(carpoolApi.publishJourneyList(token, orderId, center, pageNo, pageSize)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<JourneyListBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<JourneyListBean> response) {
                                // Success requires the flag, the data and its publish list all to
                                // be present. If any is missing, the server text is shown as a
                                // toast and the view gets false with null.
                                if (response.getSuccess() && response.getData() != null && response.getData().getPublishList() != null) {
                                    getView().onJourneyList(true, response.getData());
                                } else {
                                    getView().getViewContext().toastL(response.getText());
                                    getView().onJourneyList(false,null);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport errors also end in onJourneyList(false, null), so the
                                // view gets a result on both failure paths.
                                super.onError(e);
                                getView().onJourneyList(false,null);
                            }
                        })
        );
    }

    /**
     * 获取优惠券信息
     */
    public void loadCouponItem(long orderId, long driverId) {
        final String token = GlobalContext.getInstance().getToken();
        mSubscriptions.add(carpoolApi.getDriverRewardList(token, orderId, driverId)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<CouponItemCarpoolData>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<CouponItemCarpoolData> result) {
                                getView().closeModalLoading();
                                if (result.getSuccess() && result.getData() != null) {
                                    getView().onCoupon(result.getData());
                                }
                            }
                        })
        );
    }

    /**
     * 开启轮询
     */
    public void startCountdown() {
        // While a subscription is held, a second start does nothing. After the five ticks run out
        // the field is still set, so a new run needs stopCountdown first.
        if (countdownSubscription != null) return;
        // interval with take(5) emits ticks 0 through 4, one every two seconds, so the run ends
        // about ten seconds after start. observeOn delivers each tick to the view on the main
        // thread.
        countdownSubscription = Observable.interval(2L, TimeUnit.SECONDS)
                .take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        LogUtils.i("along", tick + "");
                        getView().onJourneyId(tick);
                    }
                });
        mSubscriptions.add(countdownSubscription);
    }


    /**
     * 停止轮询
     */
    public void stopCountdown() {
        if (countdownSubscription != null) {
            // Clearing the field after unsubscribing lets the next startCountdown begin a fresh
            // run.
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }
}
