/*
 * Issues two carpool requests outside any presenter: cancelling a journey and confirming an
 * invitation. Both report their outcome through the ResultCallback given at construction.
 * CarPoolApi is fetched in the constructor. Each method returns its Subscription, leaving
 * unsubscribing to the caller. Both subscribers override success and failure, so the callback
 * receives true with a payload or false with the server's text.
 */
package com.fendatix.dk.carpool.presenter;

import cn.jpush.android.api.JPushInterface;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.InvitationJourneyBean;
import com.fendatix.dk.carpool.view.ResultCallback;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.HashMap;

import rx.Subscription;

public class InvitationHelper {
    private CarPoolApi carpoolManager;
    private ResultCallback viewCallback;

    public InvitationHelper(ResultCallback callback) {
        this.viewCallback = callback;
        carpoolManager = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }

    /**
     * 取消用户端订单
     */
    public Subscription requestInvitation(HashMap<String, Object> map) {
        return carpoolManager
                .cancelJourney(map)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<Object>>(null) {
                    @Override
                    public void onSuccess(BaseResult<Object> baseResult) {
                        // With a null callback, the outcome is dropped silently.
                        if (viewCallback == null) return;
                        if (baseResult.getSuccess()) {
                            // Success sends true with a null payload. A server refusal sends false
                            // with the response text.
                            viewCallback.onResult(true, null);
                        } else {
                            viewCallback.onResult(false, baseResult.getText());
                        }
                    }

                    @Override
                    public void showFailure(BaseResult<Object> response, String tip, String msgCode) {
                        // Failures reported here are also turned into false with the response
                        // text, so the caller handles refusals and failures the same way.
                        if (viewCallback == null) return;
                        viewCallback.onResult(false, response.getText());
                    }
                });
    }

    /**
     * 确认邀请单
     */
    public Subscription createInvitationOrder(long dragId, long inviteId,
                                      double fee,
                                      int userType) {
        HashMap<String, Object> params = new HashMap<>();
        // The token comes from GlobalContext. dragId fills inviteJourneyId and inviteId fills
        // journeyId.
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("inviteJourneyId", dragId);
        params.put("journeyId", inviteId);
        params.put("rewardMoney", fee);
        params.put("userType", userType);
        // Adds the device's JPush registration ID, looked up using GlobalContext as the context.
        params.put("registrationId", JPushInterface.getRegistrationID(GlobalContext.getInstance()));

        return carpoolManager.inviteConfirm(params)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<InvitationJourneyBean>>(null) {
                    @Override
                    public void onSuccess(BaseResult<InvitationJourneyBean> baseResult) {
                        if (viewCallback == null) return;
                        // True is reported only when the server flags success and returns data,
                        // and it carries the new order id. Every other case reports false with the
                        // server's text.
                        if (baseResult.getSuccess() && baseResult.getData() != null) {
                            viewCallback.onResult(true, baseResult.getData().getOrderId());
                        } else {
                            viewCallback.onResult(false, baseResult.getText());
                        }
                    }

                    @Override
                    public void showFailure(BaseResult<InvitationJourneyBean> response, String tip, String msgCode) {
                        if (viewCallback == null) return;
                        viewCallback.onResult(false, response.getText());
                    }
                });
    }
}
