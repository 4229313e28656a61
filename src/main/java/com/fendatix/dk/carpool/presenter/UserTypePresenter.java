/*
 * Serves an OpsAreaView: it resolves the user's access type, loads the configured operating areas
 * and business districts, and caches the carpool service-open flag. The CarPoolApi manager is
 * obtained in onViewAttached, so these calls must come after attachment. Two methods persist to
 * SharedPrefs: one stores the area response as JSON, and the other stores the open flag keyed by
 * user type, a key shared with HomePresenter.loadOpsLimit.
 */
package com.fendatix.dk.carpool.presenter;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.ConfigIsOpen;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.GetOpsAreaResponse;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;
import com.fendatix.dk.carpool.view.OpsAreaView;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.util.SharedPrefs;

/**
 * @Desc: 用户访问切换标识Presener
 */

public class UserTypePresenter extends RxBasePresenter<OpsAreaView> {
    private CarPoolApi carpoolApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        carpoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);

    }

    /**
     * 返回用户访问标识的认证信息
     *
     * @param access_token 秘钥Token
     */
    public void loadUserAutoType(String access_token) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolApi.checkUserType(access_token)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<UserAutoTypeBean>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<UserAutoTypeBean> result) {
                                super.onSuccess(result);
                                // When the data is null, onUserAutoType is skipped, and this
                                // callback does not tell the view about that case.
                                if (result.getData() != null) {
                                    getView().onUserAutoType(result.getData());
                                }
                            }
                        })
        );
    }

    /**
     * 查询配置的运营区域及商圈
     *
     * @param access_token 用户秘钥
     */
    public void loadOpsArea(String access_token) {
        getView().showModalLoading();
        mSubscriptions.add(carpoolApi.getOpsArea(access_token)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<GetOpsAreaResponse>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<GetOpsAreaResponse> result) {
                                super.onSuccess(result);
                                // The view is notified and the result cached only when the success
                                // flag is set and the data is non-null.
                                if (result.getSuccess() && result.getData() != null) {
                                    GetOpsAreaResponse areaResponse = result.getData();
                                    getView().onOpsArea(areaResponse);
                                    // After the view has been given the object, the response is
                                    // serialized with the shared Gson instance and stored under
                                    // GetOpsAreaResponse. The call uses
                                    // GlobalContext.getInstance() rather than the view's context.
                                    SharedPrefs.put(GlobalContext.getInstance(), "GetOpsAreaResponse", GsonHolder.get().toJson(areaResponse));
                                }
                            }
                        })
        );
    }

    /**
     * app拼车服务状态信息
     *
     * @param userType 用户类型
     */
    public void cacheOpsLimit(int userType) {
        // Unlike HomePresenter.loadOpsLimit, this only caches the flag and never calls back to the
        // view.
        mSubscriptions.add(carpoolApi.getOpsLimit(GlobalContext.getInstance().getToken(), userType)
                        .compose(new ResponseTransformer())
                        .subscribe(new ErrorSubscriber<BaseResult<ConfigIsOpen>>(getView()) {
                            @Override
                            public void onSuccess(BaseResult<ConfigIsOpen> result) {
                                super.onSuccess(result);
                                // Missing data is stored as false. The key joins OPSLIMIT_TAG with
                                // the user type, giving OPSLIMIT_TAG1 for type 1.
                                boolean open = result.getData() != null ? result.getData().isOpen() : false;
                                SharedPrefs.put(getView().getRxContext(), "OPSLIMIT_TAG" + userType, open);
                            }
                        })
        );
    }

}
