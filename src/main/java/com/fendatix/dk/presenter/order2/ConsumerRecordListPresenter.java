/*
 * Loads one page of a user's consumption records and drives a ConsumerRecordView through its
 * loading, content and error states. The class is typed on its view rather than casting it, and it
 * creates its MemberApi client in onViewAttached, so loadRecords depends on a view having been
 * attached. A successful reply becomes a record list plus a page total. A failure is reported
 * together with the same isRefresh flag that started the load.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.bean.ConsumerRecordBean;
import com.fendatix.dk.bean.ConsumerRecordListResultBean;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.ConsumerRecordView;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public class ConsumerRecordListPresenter extends RxBasePresenter<ConsumerRecordView> {

    private static final String TAG = "ConsumerRecordListPresenter";
    /**
     * Assigned in onViewAttached and null before it.
     */
    private MemberApi recordApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        recordApi = ManagerFactory.getFactory().getManager(MemberApi.class);
    }

    public void loadRecords(boolean isRefresh, String access_token, int type, int page) {
        // isRefresh goes to showLoading here, and is captured by the subscriber for showError if
        // the request fails.
        getView().showLoading(isRefresh);
        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("access_token", access_token);
        // type and page are sent as decimal strings; for example, type 1 and page 2 become "1" and
        // "2".
        mParams.put("type", "" + type);
        mParams.put("page", "" + page);
        mSubscriptions.add(
                recordApi.getUserRecord(mParams)
                        .compose(new ResponseTransformer<ConsumerRecordListResultBean>())
                        .subscribe(new ErrorSubscriber<ConsumerRecordListResultBean>(getView()) {
                            @Override
                            public void onSuccess(ConsumerRecordListResultBean data) {
                                // The list and page are read before the attachment check. Only the
                                // view calls are guarded, because the reply can arrive after the
                                // view has detached.
                                List<ConsumerRecordBean> datas = data.getData().getList();
                                PageBean page = data.getData().getPage();
                                if (isViewAttached()) {
                                    getView().showContent();
                                    getView().setData(datas);
                                    // Of the PageBean, only its total reaches the view.
                                    getView().showPageIndex(page.getTotal());
                                }
                            }

                            @Override
                            public void showError(Throwable t) {
                                // The inherited error handling runs before the view-specific error
                                // display.
                                super.showError(t);
                                if (isViewAttached()) {
                                    getView().showError(t, isRefresh);
                                }
                            }
                        })
        );
    }
}
