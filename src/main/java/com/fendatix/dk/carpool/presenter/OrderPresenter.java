/*
 * Backs order-detail and evaluation screens through an EvaluationView. It loads an order's detail,
 * confirms an order, fetches evaluation tags either as one list or split by type, submits an
 * evaluation, and loads reward coupons. Requests built from separate arguments are packed into a
 * HashMap of named fields before CarPoolApi is called. That manager is fetched in onViewAttached,
 * so it must exist before any of these calls, and each subscription is added to mSubscriptions.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.EvaliationTagBean;
import com.fendatix.dk.carpool.bean.EvaliationTagChildBean;
import com.fendatix.dk.carpool.bean.OrderDetailbean;
import com.fendatix.dk.carpool.view.EvaluationView;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单功能Presenter<br>
 */
public class OrderPresenter extends RxBasePresenter<EvaluationView> {
    private CarPoolApi carpoolApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }


    /**
     * 加载订单详情
     *
     * @param parameters 参数集合
     */
    public void loadOrderDetail(HashMap<String, Object> parameters) {
        // The caller builds the whole parameter map, which goes to getOrderDetail untouched. When
        // the data is null, the view is skipped.
        mSubscriptions.add(carpoolApi.getOrderDetail(parameters)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<OrderDetailbean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<OrderDetailbean> result) {
                                if (result.getData() == null) return;
                                OrderDetailbean detailBean = result.getData();
                                getView().onOrderDetail(detailBean);
                            }
                        })
        );
    }


    /**
     * 确认订单
     *
     * @param token       用户秘钥
     * @param confirmType 确认类型
     * @param orderId     订单ID
     * @param userType    用户类型
     */
    public void confirmOrder(String token, int confirmType, long orderId, int userType) {
        getView().showModalLoading();
        // The keys must match the server's field names: access_token, confirmType, orderId and
        // userType. The long and int values are boxed into the Object map.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("access_token", token);
        parameters.put("confirmType", confirmType);
        parameters.put("orderId", orderId);
        parameters.put("userType", userType);
        mSubscriptions.add(carpoolApi.orderConfirm(parameters)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult>(getView()) {
                            @Override
                            public void onSuccess(BaseResult result) {
                                // Only a success flag leads to the view's showLoading call; a
                                // failed result ends here without touching the view.
                                if (result.getSuccess()) {
                                    getView().showLoading();

                                }
                            }
                        })
        );
    }


    /**
     * 获取对应标签
     */
    public void loadEvaluationTags(String token, int userType, long orderId) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolApi.getEvaluationDetail(token, userType, orderId)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<EvaliationTagBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<EvaliationTagBean> result) {
                                // The view is not called when the data is absent or its evaluation
                                // list has no items.
                                if (result.getData() == null || result.getData().getEvaluationList().size() == 0)
                                    return;
                                getView().onEvaluationTags(result.getData());
                            }
                        })
        );
    }

    /**
     * 提交评价
     *
     * @param content 评价内容
     * @param orderId 订单ID
     * @param score   评论分数
     * @param tag     快捷标签
     */
    public void submitEvaluation(String content, long orderId, float score, String tag) {
        // The token comes from GlobalContext. In the map, score stays a float and orderId a long,
        // stored under the keys content, orderId, score and tag.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("access_token", GlobalContext.getInstance().getToken());
        parameters.put("content", content);
        parameters.put("orderId", orderId);
        parameters.put("score", score);
        parameters.put("tag", tag);
        // The modal loading starts after the map is built and before the request goes out.
        getView().showModalLoading();
        mSubscriptions.add(carpoolApi.evaluationCommit(parameters)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult>(getView()) {
                            @Override
                            public void onSuccess(BaseResult result) {
                                // hideLoading runs only when the success flag is set.
                                if (result.getSuccess()) {
                                    getView().hideLoading();
                                }
                            }
                        })
        );
    }

    /**
     * 根据评价类型进行分组
     */
    public void loadEvaluationTagsGrouped(String token, int userType) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolApi.getEvaluationTag(token, userType)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<EvaliationTagBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<EvaliationTagBean> result) {
                                // This is the same empty-data guard as in loadEvaluationTags, so
                                // the split below always sees at least one item.
                                if (result.getData() == null || result.getData().getEvaluationList().size() == 0)
                                    return;
                                List<EvaliationTagChildBean> list = result.getData().getEvaluationList();
                                List<EvaliationTagChildBean> list1 = new ArrayList<>();
                                List<EvaliationTagChildBean> list2 = new ArrayList<>();
                                // Type 1 items go to the first list, and every other type, such as
                                // 0 or 2, goes to the second, each keeping its original order. For
                                // types [1, 2, 1, 3], the view gets two items in each list.
                                for (EvaliationTagChildBean item : list) {
                                    if (item.getType() == 1) {
                                        list1.add(item);
                                    } else {
                                        list2.add(item);
                                    }
                                }
                                getView().onEvaluationTagChildren(list1, list2);
                            }
                        })
        );
    }

    /**
     * 获取优惠券信息
     *
     * @param orderId  订单ID
     * @param couponId 优惠券ID
     */
    public void loadCoupon(long orderId, long couponId) {
        // The token is captured once as a final local, and couponId fills the third argument of
        // getDriverRewardList.
        final String token = GlobalContext.getInstance().getToken();
        mSubscriptions.add(carpoolApi.getDriverRewardList(token, orderId, couponId)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<CouponItemCarpoolData>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<CouponItemCarpoolData> result) {
                                // The modal loading closes on any successful response, even one
                                // without data. onCoupon runs only when both the success flag and
                                // the data are present.
                                getView().closeModalLoading();
                                if (result.getSuccess() && result.getData() != null) {
                                    getView().onCoupon(result.getData());
                                }
                            }
                        })
        );
    }

}
