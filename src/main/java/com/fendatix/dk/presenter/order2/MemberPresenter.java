/*
 * Fetches member-centre data (the member profile, audit orders and messages) either as three
 * separate requests, each feeding its own view method, or all together in loadMemberHome. The
 * clients used by the separate loaders are created in onViewAttached, so those loaders need an
 * attached view first. loadMemberHome looks its clients up from the ManagerFactory itself. Each
 * separate loader overrides onError with an empty body, which skips the inherited onError handling
 * for that request.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.api.AuditApi;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.api.MessageApi;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.MessageListResultBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.MemberMessageView;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@SuppressWarnings("unused")
public class MemberPresenter extends RxBasePresenter<MemberMessageView> {

    /**
     * Created in onViewAttached and used by loadMemberInfo.
     */
    private MemberApi consumerApi;
    /**
     * Created in onViewAttached and used by loadUnitOrders.
     */
    private AuditApi unitOrderApi;
    /**
     * Created in onViewAttached and used by loadMessages.
     */
    private MessageApi messageApi;
    private AccountApi memberApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        consumerApi = ManagerFactory.getFactory().getManager(MemberApi.class);
        unitOrderApi = ManagerFactory.getFactory().getManager(AuditApi.class);
        messageApi = ManagerFactory.getFactory().getManager(MessageApi.class);
    }


    /**
     * Holds the three replies that Observable.zip combines in loadMemberHome. It is a non-static
     * inner class, so each instance is tied to this presenter.
     */
    public class MemberHomeData {
        CommonResultBean<MemberInfoBean> memberInfo;
        UnitOrdersListResultBean unitOrders;
        MessageListResultBean messages;
    }

    public void loadMemberHome(String access_token, String orderId, String readStatus, String type, String page) {

        // These are the same keys that loadMessages sends for its message request.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("type", type);
        params.put("readStatus", readStatus);
        params.put("page", page);

        // zip subscribes to all three requests and emits one MemberHomeData only after each of
        // them has emitted. If any one of them errors, the combined stream errors and no
        // MemberHomeData is produced.
        mSubscriptions.add(
                Observable.zip(
                        ManagerFactory.getFactory().getManager(MemberApi.class).getMemberInfo(access_token),
                        ManagerFactory.getFactory().getManager(AuditApi.class).getAuditInfo(access_token, orderId, page),
                        ManagerFactory.getFactory().getManager(MessageApi.class).getMessages(params),
                        (memberInfo, unitOrders, messages) -> {
                            MemberHomeData data = new MemberHomeData();
                            data.unitOrders = unitOrders;
                            data.memberInfo = memberInfo;
                            data.messages = messages;
                            return data;
                        }).compose(new ResponseTransformer<MemberHomeData>())
                        .subscribe(new ErrorSubscriber<MemberHomeData>(getView()) {
                            @Override
                            public void onSuccess(MemberHomeData data) {
                                super.onSuccess(data);
                                // The profile is taken from the "map" entry of the response data,
                                // the same way loadMemberInfo takes it.
                                MemberInfoBean memberInfo = data.memberInfo.getData().get("map");
                                data.unitOrders.getData().getPage();
                                data.messages.getData().getPage().getCount();
                            }
                        })
        );
    }

    public void loadMemberInfo(final String access_token) {
        mSubscriptions.add(
                consumerApi.getMemberInfo(access_token)
                        .compose(new ResponseTransformer<CommonResultBean<MemberInfoBean>>())
                        .subscribe(new ErrorSubscriber<CommonResultBean<MemberInfoBean>>(getView()) {
                            @Override
                            public void onSuccess(CommonResultBean<MemberInfoBean> data) {
                                super.onSuccess(data);
                                // The member profile sits under the "map" entry of the response
                                // data.
                                MemberInfoBean memberInfo = data.getData().get("map");
                                getView().showMemberDetail(memberInfo);
                            }

                            @Override
                            public void onError(Throwable t) {
                            }
                        })
        );
    }

    public void loadUnitOrders(String access_token, String orderId, String page) {
        mSubscriptions.add(
                unitOrderApi.getAuditInfo(access_token, orderId, page)
                        .compose(new ResponseTransformer<UnitOrdersListResultBean>())
                        .subscribe(new ErrorSubscriber<UnitOrdersListResultBean>(getView()) {
                            @Override
                            public void onSuccess(UnitOrdersListResultBean data) {
                                super.onSuccess(data);
                                getView().showUnitOrdersList(data);
                            }

                            @Override
                            public void showFailure(UnitOrdersListResultBean data, String code, String msg) {
                                // On a server-reported failure, the view still gets a
                                // showUnitOrdersList call, with null. The cast picks the
                                // UnitOrdersListResultBean overload for the null argument.
                                getView().showUnitOrdersList((UnitOrdersListResultBean) null);
                            }

                            @Override
                            public void onError(Throwable t) {
                            }
                        })
        );
    }

    public void loadMessages(String access_token, String readStatus, String type, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("type", type);
        params.put("readStatus", readStatus);
        params.put("page", page);


        // The parameter map is sent unchanged, including any null values the caller passed.
        mSubscriptions.add(messageApi.getMessages(params)
                        .compose(new ResponseTransformer<MessageListResultBean>())
                        .subscribe(new ErrorSubscriber<MessageListResultBean>(getView()) {
                            @Override
                            public void onSuccess(MessageListResultBean data) {
                                super.onSuccess(data);
                                getView().showMessageList(data);
                            }

                            @Override
                            public void onError(Throwable t) {
                            }
                        })
        );
    }
}
