/*
 * Backs the ride evaluation screen. It loads an order's detail, the driver's current position, the
 * tags that can be given and the tags already given, and it confirms orders and submits ratings.
 * Every call goes through CarPoolApi, and results are pushed into EvaluationDetailView. The
 * manager is created in onViewAttached, so each method needs an attached view first. Each
 * subscription is added to mSubscriptions from the base presenter. Responses with no usable data
 * are dropped without any view callback.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.EvaliationTagBean;
import com.fendatix.dk.carpool.bean.EvaliationTagChildBean;
import com.fendatix.dk.carpool.bean.LatLngItem;
import com.fendatix.dk.carpool.bean.OrderDetailbean;
import com.fendatix.dk.carpool.view.EvaluationDetailView;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论界面的p层
 */
public class EvaluationPresenter extends RxBasePresenter<EvaluationDetailView> {
    private CarPoolApi carpoolManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolManager = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }

    /**
     * 获取订单详情
     */
    public void showOrderDetail(HashMap<String, Object> map, final boolean isShow) {
        mSubscriptions.add(carpoolManager
                .getOrderDetail(map)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<OrderDetailbean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<OrderDetailbean> baseResult) {
                        // Null data ends the callback with no view update.
                        if (baseResult.getData() == null) return;
                        OrderDetailbean orderDetailbean = baseResult.getData();
                        getView().onOrderDetail(orderDetailbean, isShow);
                    }
                }));
    }

    /*获取司机当前位置*/
    public void loadLatLngItem(String access_token, long orderId) {
        // Unlike the confirmation, tag and submission calls, this position request shows no
        // loading indicator.
        mSubscriptions.add(carpoolManager.getCarState(access_token, orderId)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<LatLngItem>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<LatLngItem> latLngItemBaseResult) {
                        if (latLngItemBaseResult.getData() == null) return;
                        getView().onLatLng(latLngItemBaseResult.getData());
                    }
                }));
    }

    /*确认订单*/
    public void confirmOrder(String access_token, int confirmType, long orderId, int useType) {
        getView().showModalLoading();
        // Builds the request body as a map from server field names to boxed values, so orderId
        // travels as a Long and confirmType as an Integer.
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("confirmType", confirmType);
        params.put("orderId", orderId);
        params.put("userType", useType);
        mSubscriptions.add(carpoolManager.orderConfirm(params)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult>(getView()) {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        // The view's showLoading is called only when the server flags success. An
                        // unsuccessful result produces no view callback here.
                        if (baseResult.getSuccess()) {
                            getView().showLoading();
                        }
                    }
                }));
    }

    /**
     * 加载评论标签
     */
    public void loadEvaluationTags(String access_token, int userType) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolManager
                .getEvaluationTag(access_token, userType)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<EvaliationTagBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<EvaliationTagBean> evaliationTagBeanBaseResult) {
                        // Returns early when there is no data or the tag list is empty, so
                        // onEvaluationTagChildren is never called with two empty lists.
                        if (evaliationTagBeanBaseResult.getData() == null
                                || evaliationTagBeanBaseResult.getData().getEvaluationList().size() == 0)
                            return;
                        List<EvaliationTagChildBean> listAll = evaliationTagBeanBaseResult.getData().getEvaluationList();
                        List<EvaliationTagChildBean> listgood = new ArrayList<>();
                        List<EvaliationTagChildBean> listbad = new ArrayList<>();
                        // Splits the tags by type. Type 1 goes to the good list and every other
                        // value goes to the bad list. For example, types [1, 2, 1] give two good
                        // tags and one bad tag.
                        for (EvaliationTagChildBean item : listAll) {
                            if (item.getType() == 1) {
                                listgood.add(item);
                            } else {
                                listbad.add(item);
                            }
                        }
                        //返回数据
                        getView().onEvaluationTagChildren(listgood, listbad);
                    }
                }));
    }

    /**
     * 加载评论详情标签
     */
    public void loadEvaluationDetail(String access_token, int userType, long orderId) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolManager
                .getEvaluationDetail(access_token, userType, orderId)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<EvaliationTagBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<EvaliationTagBean> evaliationTagBeanBaseResult) {
                        // Uses the same early return as the tag loader. The whole bean is then
                        // handed to the view without being split into good and bad lists.
                        if (evaliationTagBeanBaseResult.getData() == null
                                || evaliationTagBeanBaseResult.getData().getEvaluationList().size() == 0)
                            return;
                        //返回数据
                        getView().onEvaluationTags(evaliationTagBeanBaseResult.getData());
                    }
                }));
    }

    //评论提交
    public void submitEvaluation(String content, long orderId, float score, String tag) {
        // Unlike the other methods here, which take access_token as an argument, this one reads
        // the token from GlobalContext. The score is stored as a boxed Float, and tag is sent as
        // the single string the caller built.
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("content", content);
        params.put("orderId", orderId);
        params.put("score", score);
        params.put("tag", tag);

        // Loading is shown only after the parameter map is fully built and just before the request
        // starts.
        getView().showModalLoading();

        mSubscriptions.add(carpoolManager
                .evaluationCommit(params)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult>(getView()) {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        // The loading indicator is hidden only when the server flags success. Any
                        // other response leaves the view as it is.
                        if (baseResult.getSuccess()) {
                            getView().hideLoading();
                        }
                    }
                }));
    }
}
