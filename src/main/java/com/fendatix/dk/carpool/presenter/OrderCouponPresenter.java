/*
 * Loads an order's detail and the coupon list that applies to it, through a CarPoolApi manager
 * obtained when the view attaches. Both results are delivered to CouponView. The order detail uses
 * one onResult callback with a success flag, while coupons reach onCoupon only when they are
 * present.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.OrderDetailbean;
import com.fendatix.dk.carpool.view.CouponView;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.HashMap;

/**
 * 代驾优惠券列表
 */
public class OrderCouponPresenter extends RxBasePresenter<CouponView> {
    private CarPoolApi carpoolManager;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolManager = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }

    /**
     * 获取订单详情
     */
    public void loadOrderDetail(HashMap<String, Object> params) {
        mSubscriptions.add(carpoolManager
                .getOrderDetail(params)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<OrderDetailbean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<OrderDetailbean> baseResult) {
                        // Success passes the data, unchecked for null, together with true. Failure
                        // passes the server text with false, so the view must check the flag
                        // before using the payload.
                        if (baseResult.getSuccess()) {
                            getView().onResult(true, baseResult.getData());
                        } else {
                            getView().onResult(false, baseResult.getText());
                        }
                    }
                }));
    }

    //加载订单优惠券列表
    public void loadCouponList(long journeyId, long orderId) {
        // The token comes from GlobalContext rather than from a parameter.
        String token = GlobalContext.getInstance().getToken();
        mSubscriptions.add(carpoolManager
                .getDriverRewardList(token, journeyId, orderId)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<CouponItemCarpoolData>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<CouponItemCarpoolData> baseResult) {
                        // Modal loading is closed on every success response, even when no coupons
                        // follow, although this method never opens it.
                        getView().closeModalLoading();
                        // No onCoupon call happens unless the server flags success and the data is
                        // non-null.
                        if (baseResult.getSuccess() && baseResult.getData() != null) {
                            getView().onCoupon(baseResult.getData());
                        }
                    }
                }));
    }
}
