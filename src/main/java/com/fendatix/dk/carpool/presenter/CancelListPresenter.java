/*
 * Backs a cancel-order screen: it loads cancel reasons for a token and user type into a
 * CancelListView, and hands other submissions to InvitationHelper. The API manager is fetched in
 * onViewAttached, so loadCancelList depends on the view being attached first.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.CancelListBean;
import com.fendatix.dk.carpool.view.CancelListView;
import com.fendatix.dk.carpool.view.ResultCallback;
import com.fendatix.dk.net.ErrorSubscriber;

import java.util.HashMap;

public class CancelListPresenter extends RxBasePresenter<CancelListView> {
    private CarPoolApi carpoolApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);
    }

    /**
     * 提交请求，结果通过回调返回
     */
    public void submitWithView(HashMap<String, Object> parameters, RxBaseView rxBaseView, ResultCallback callback) {
        // A new InvitationHelper is built around the callback on each call. The result reaches the
        // caller only through that callback, never through this presenter's view.
        new InvitationHelper(callback).requestInvitation(parameters);
    }


    /**
     * 加载取消原因列表
     */
    public void loadCancelList(String token, int userType) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolApi.getCancelReason(token, userType)
                .compose(new ResponseTransformer())
                .subscribe(new ErrorSubscriber<BaseResult<CancelListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<CancelListBean> result) {
                        // A response with no data ends here without calling the view.
                        if (result.getData() == null) return;
                        getView().onCancelList(result.getData());

                    }
                }));
    }
}
