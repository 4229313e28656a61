/*
 * Asks the server for an order's payment status and acts on the answer from the CloseView's
 * screen. The token comes from GlobalContext rather than from the caller. When the parsed status
 * is 2, it opens PaySuccessActivity for the order and finishes the current screen. Otherwise it
 * shows the server's message as a toast, but only if a message is present.
 */
package com.fendatix.dk.presenter.order2;

import android.text.TextUtils;
import android.widget.Toast;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.view.violation.CloseView;

import java.util.HashMap;

public class PayStatusPresenter extends RxBasePresenter<CloseView> {

    public void checkPayStatus(final String orderId) {
        getView().showModalLoading();
        HashMap<String, String> params = new HashMap<>();
        String token = GlobalContext.getInstance().getToken();
        // A missing token is sent as an empty string, so the map never holds a null value.
        params.put("access_token", token == null ? "" : token);
        params.put("orderId", orderId);
        mSubscriptions.add(ManagerFactory.getFactory()
                .getManager(OrderApi.class)
                .queryOrderPayStatus(params)
                .compose(new ResponseTransformer<BaseResult<HashMap<String, Object>>>())
                .subscribe(new ErrorSubscriber<BaseResult<HashMap<String, Object>>>(getView()) {
                    @Override public void onSuccess(BaseResult<HashMap<String, Object>> result) {
                        super.onSuccess(result);
                        // Both "msg" and "status" must be present in the data map, because
                        // toString() on a missing entry throws.
                        String msg = result.getData().get("msg").toString();
                        // Parsing through Double accepts numeric text with a fraction: "2.0"
                        // becomes 2.0, and the cast then makes it 2.
                        int status = (int) Double.parseDouble(result.getData().get("status").toString());
                        if (status == 2) {
                            PayStatusPresenter.this.getView().getViewContext().startActivity(PaySuccessActivity.createIntent(orderId));
                            // Finishing right after starting the success screen removes the status
                            // screen from the back stack.
                            PayStatusPresenter.this.getView().getViewContext().finish();
                        } else if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(PayStatusPresenter.this.getView().getViewContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
