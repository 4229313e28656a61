/*
 * Sends remote commands for an order through OrderQueryApi and, after a type "4" command, waits
 * for a redirect result. If the reply's resultType is 4, checkRedirect runs once. Otherwise a
 * 15-second countdown drives a non-cancelable progress dialog while a 5-second poll repeats
 * checkRedirect. These subscriptions are kept outside mSubscriptions. The dialog's dismiss
 * listener cancels both the countdown and the poll, so every path that closes the dialog stops
 * them. checkCountdown is static and is shared by all instances.
 */
package com.fendatix.dk.presenter.order3;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.OrderQueryApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.util.Countdown;
import com.fendatix.dk.view.order.OrderActionView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Observer;
import rx.functions.Action0;
import rx.Subscriber;

public class RemoteControlPresenter extends RxBasePresenter {


    private OrderQueryApi service;

    /**
     * Because this field is static, startCheckCountdown replaces one reference shared by every
     * instance, and cancelCountdown acts on whichever countdown was stored last.
     */
    private static Subscription checkCountdown;//检测查询进度
    /**
     * startPolling cancels the previous timer before storing a new one, so one poll runs per
     * instance.
     */
    private Subscription pollTimer;//轮询定时器
    /**
     * checkRedirect unsubscribes the previous check before starting another, so slow replies from
     * earlier poll ticks cannot pile up.
     */
    private Subscription redirectSubscription; // 检测是否已经结算

    /**
     * The dialog is created once by showCheckProgress and then reused; later calls only update its
     * text.
     */
    private MaterialDialog progressDialog;

    @Override
    public void attachView(BaseView view) {
        bindView((OrderActionView) view);
    }

    public void bindView(OrderActionView view) {
        // super.attachView is used because calling the overridden attachView would loop back into
        // bindView.
        super.attachView(view);
        service = ManagerFactory.getFactory().getManager(OrderQueryApi.class);
    }

    public void sendOpenCommand(String token, final String orderId) {
        // The four wrappers differ only in the type code they pass to sendCommand.
        sendCommand(token, orderId, "1");
    }

    public void sendLockCommand(String token, final String orderId) {
        sendCommand(token, orderId, "2");
    }

    public void sendWhistleCommand(String token, final String orderId) {
        sendCommand(token, orderId, "3");
    }

    public void sendReturnCommand(String token, final String orderId) {
        sendCommand(token, orderId, "4");
    }

    public void sendCommand(String token, final String orderId, final String type) {
        // An empty orderId produces a toast and no request.
        if (TextUtils.isEmpty(orderId)) {
            ((OrderActionView) getView()).getRxContext().toastS("您当前没有订单，不能执行远程操作！");
            return;
        }
        ((OrderActionView) getView()).showModalLoading();
        mSubscriptions.add(service.remoteOperate(token, orderId, type)
                .compose(new ResponseTransformer<CommonResultBean<Integer>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<Integer>>((RxBaseView) getView()) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(CommonResultBean<Integer> data) {
                        // The reply can arrive after the view has detached, and every step below
                        // needs the view.
                        if (isViewAttached()) {
                            ((OrderActionView) getView()).getRxContext().toastS(data.getText());
                            // endsWith matches any type ending in "4". Among the wrappers' codes,
                            // that is only "4".
                            if (type.endsWith("4")) {
                                // Only a non-null data map whose resultType is 4 skips the wait. A
                                // null map or any other value starts the countdown and the polling
                                // together.
                                if (data.getData() != null && data.getData().get("resultType") == 4) {
                                    checkRedirect(orderId);
                                } else {
                                    startCheckCountdown(orderId);
                                    startPolling(orderId);
                                }
                            }
                        }
                    }
                }));
    }

    public void checkRedirect(String orderId) {

        if (redirectSubscription != null) {
            redirectSubscription.unsubscribe();
        }
        // This request goes through a fresh manager and the token from GlobalContext instead of
        // the caller's. It subscribes on io and observes on the main thread directly, without
        // ResponseTransformer.
        redirectSubscription = ManagerFactory.getFactory().getManager(OrderQueryApi.class)
                .isCanSettleOrder(GlobalContext.getInstance().getToken(), orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<BaseResult<HashMap<String, Integer>>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(BaseResult<HashMap<String, Integer>> data) {

                        // A value of 0 leaves the dialog and the poll running, so the next
                        // 5-second tick asks again. Any other value ends the wait and is passed to
                        // showOrderStatus.
                        int redirectPage = data.getData().get("redirectPage");
                        if (redirectPage == 0) {
                            return;
                        }
                        // Dismissing the dialog also fires its listener, which cancels the
                        // countdown.
                        dismissDialog();
                        cancelPolling();
                        ((OrderActionView) getView()).showOrderStatus(redirectPage);
                    }

                    @Override
                    public void showFailure(BaseResult data, String code, String text) {
                        // A failure result closes the dialog and sends status 2 to the view.
                        super.showFailure(data, code, text);
                        dismissDialog();
                        ((OrderActionView) getView()).showOrderStatus(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error only closes the dialog, if one exists. The listener then
                        // stops the countdown and the poll.
                        dismissDialog();
                    }
                });
    }


    public void queryLocation(String tokenId, final String orderId, String resultType) {

        // A location query needs both orderId and resultType.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(resultType)) {
            ((OrderActionView) getView()).getRxContext().toastS("您当前没有订单，不能执行远程操作！");
            return;
        }
        ((OrderActionView) getView()).showModalLoading();

        mSubscriptions.add(service.locateCar(tokenId, orderId, resultType)
                .compose(new ResponseTransformer<CommonResultBean>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean data) {

                        if (isViewAttached()) {
                            ((OrderActionView) getView()).showOrderInfo(data.getData().get("latitude").toString(), data.getData().get("longitude").toString());
                        }
                    }
                }));
    }

    public void showCheckProgress(int seconds) {
        // The first call builds and shows the dialog. Later calls only rewrite the text, for
        // example tick 12 puts 12 into the seconds part of the message.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(((OrderActionView) getView()).getViewContext())
                    .content("系统正在进行车辆检查，大概需要" + seconds + "s，请稍后...")
                    .progress(true, 0).cancelable(false).show();
            // Whichever path closes the dialog, the countdown and the poll stop with it.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelCountdown();
                    cancelPolling();
                }
            });
            // Together with cancelable(false), this means the dialog can only be closed from code.
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.setContent((CharSequence) ("系统正在进行车辆检查，大概需要" + seconds + "s，请稍后..."));
        }

        // The reused dialog may have been dismissed by an earlier check, so it is shown again
        // here.
        if (!progressDialog.isShowing()) progressDialog.show();
    }


    // 开始车辆检查倒计时
    private void startCheckCountdown(final String orderId) {
        // Each tick from Countdown is cast to Integer and written into the dialog text through
        // showCheckProgress.
        checkCountdown = Countdown
                .countdownSeconds(15)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object tick) {
                        showCountdown((Integer) tick);
                    }

                    @Override
                    public void onCompleted() {
                        // This relies on showCheckProgress having created progressDialog during an
                        // earlier tick.
                        progressDialog.setContent((CharSequence) "系统正在进行车辆检查，请稍后...");
                        cancelPolling();
                        // When the countdown completes, the poll is stopped and the dialog is
                        // closed even if no redirect value has arrived.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void showCountdown(Integer tick) {

                        showCheckProgress(tick);
                    }
                });
    }

    private void startPolling(final String orderId) {

        cancelPolling();

        // interval(0, 5, SECONDS) ticks immediately and then every 5 seconds, for example at 0, 5,
        // 10 and 15 s, which covers the 15-second countdown. The tick value itself is ignored by
        // poll.
        pollTimer = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object tick) {
                        poll((Long) tick);
                    }

                    public void poll(Long tick) {
                        checkRedirect(orderId);
                    }
                });
    }

    public void dismissDialog() {
        // progressDialog is still null if no countdown has ever shown it.
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void cancelCountdown() {
        // The isUnsubscribed check skips the call when the countdown has already finished or been
        // cancelled.
        if (checkCountdown != null && !checkCountdown.isUnsubscribed()) {
            checkCountdown.unsubscribe();
        }
    }

    private void cancelPolling() {
        if (pollTimer != null && !pollTimer.isUnsubscribed()) {
            pollTimer.unsubscribe();
        }
    }
}
