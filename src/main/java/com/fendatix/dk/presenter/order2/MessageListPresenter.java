/*
 * Loads paged message lists into a MessageListView, either for a type the caller chooses or with
 * fixed filters for unread messages. Both public loaders build a parameter map and hand it to
 * fetchMessages. fetchMessages shows loading and calls MessageApi.getMessages, then shows content,
 * list and page total on success, or the error together with the same refresh flag on failure.
 * attachView casts to MessageListView, and bindView creates the MessageApi client, so a view must
 * be attached before any load.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.MessageApi;
import com.fendatix.dk.bean.MessageBean;
import com.fendatix.dk.bean.MessageListResultBean;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.MessageListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListPresenter extends RxBasePresenter {

    private static final String TAG = "MessageListPresenter";
    /**
     * Set in bindView and null until a view is attached.
     */
    private MessageApi messageApi;

    @Override
    public void attachView(BaseView view) {
        bindView((MessageListView) view);
    }

    public void bindView(MessageListView view) {
        super.attachView(view);
        messageApi = ManagerFactory.getFactory().getManager(MessageApi.class);
    }

    /**
     * Sends no readStatus key, unlike loadUnreadMessages.
     */
    public void loadMessages(boolean isRefresh, String access_token, int page,int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("type", ""+type);
        params.put("page", ""+page);
        fetchMessages(isRefresh, params);
    }

    public void loadUnreadMessages(boolean isRefresh, String access_token,int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // type and readStatus are fixed here; only page varies between calls.
        params.put("type", ""+1);
        params.put("readStatus", ""+0);
        params.put("page", ""+page);
        fetchMessages(isRefresh, params);
    }

    /**
     * Shared by both loaders. The isRefresh flag is captured for both the loading call and the
     * error display.
     */
    private void fetchMessages(boolean isRefresh, Map<String, String> params) {
        ((MessageListView) getView()).showLoading(isRefresh);
        mSubscriptions.add(
                messageApi.getMessages(params)
                        .compose(new ResponseTransformer<MessageListResultBean>())
                        .subscribe(new ErrorSubscriber<MessageListResultBean>((RxBaseView) getView()) {
                            @Override
                            public void onSuccess(MessageListResultBean data) {
                                // The list and page are read first. Only the view updates are
                                // guarded, because the reply can arrive after the view has
                                // detached.
                                List<MessageBean> datas = data.getData().getList();
                                PageBean page = data.getData().getPage();
                                if (isViewAttached()) {
                                    ((MessageListView) getView()).showContent();
                                    ((MessageListView) getView()).setData(datas);
                                    ((MessageListView) getView()).showPageIndex(page.getTotal());
                                }
                            }

                            @Override
                            public void showError(Throwable t) {
                                // The inherited handling runs first, then the view gets the error
                                // along with isRefresh.
                                super.showError(t);
                                if (isViewAttached()) {
                                    ((MessageListView) getView()).showError(t, isRefresh);
                                }
                            }

                        })
        );
    }


}
