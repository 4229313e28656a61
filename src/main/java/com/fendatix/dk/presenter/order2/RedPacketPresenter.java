/*
 * Loads the user's red packet list with a fixed "type" parameter and hands the parsed RListBean of
 * RedPacketsBean to a GenericValueView. The access token is read from GlobalContext, and the modal
 * loading state is raised before the request. On success, the data goes to showValue with the flag
 * true, after the base handler has run.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.bean.RedPacketsBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.GenericValueView;

import java.util.HashMap;

public class RedPacketPresenter extends RxBasePresenter<GenericValueView<RListBean<RedPacketsBean>>> {
    
    public void loadRedPackets() {
        getView().showModalLoading();
        HashMap<String, String> params = new HashMap<>();
        String token = GlobalContext.getInstance().getToken();
        // A null token is replaced by an empty string before it goes into the map.
        params.put("access_token", token == null ? "" : token);
        params.put("type", "1");
        // The OrderApi manager is looked up on each call instead of being kept in a field.
        mSubscriptions.add(ManagerFactory.getFactory().getManager(OrderApi.class)
                .getCoinList(params)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<RListBean<RedPacketsBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<RListBean<RedPacketsBean>> result) {
                        super.onSuccess(result);
                        RedPacketPresenter.this.getView().showValue(result.getData(), true);
                    }
                }));
    }
}
