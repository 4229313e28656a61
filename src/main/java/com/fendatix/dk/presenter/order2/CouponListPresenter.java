/*
 * Requests the coupon list through OrderApi with a parameter map built by the caller, and shows
 * the result in a generic value view. A modal loading indicator appears before the call. The
 * OrderApi client is looked up from the ManagerFactory on each call rather than stored, so no
 * attach-time setup is needed beyond attaching the view.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CouponBean;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.GenericValueView;

import java.util.HashMap;

public class CouponListPresenter extends RxBasePresenter<GenericValueView<RListBean<CouponBean>>> {

    /**
     * Empty because the class keeps no state of its own; subscriptions are held in the base
     * presenter's mSubscriptions.
     */
    public void cleanup() {

    }

    public void loadCoupons(HashMap<String, Object> request) {
        getView().showModalLoading();
        mSubscriptions.add(ManagerFactory.getFactory().getManager(OrderApi.class)
                .getCouponList(request)
                .compose(new ResponseTransformer<BaseResult<RListBean<CouponBean>>>())
                .subscribe(new ErrorSubscriber<BaseResult<RListBean<CouponBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<RListBean<CouponBean>> result) {
                        super.onSuccess(result);
                        // The unwrapped RListBean is passed with true as the second argument.
                        getView().showValue(result.getData(),true);
                    }
                }));
    }
}
