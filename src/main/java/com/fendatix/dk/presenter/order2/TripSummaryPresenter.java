/*
 * Fetches the member's trip summary and passes it to a TripSummaryView. bindView obtains the
 * MemberApi2 manager, so it must run before loadMemberSummary. That method shows the modal loading
 * state, adds the request to mSubscriptions and, on success, reads the "member_summary" entry from
 * the result data.
 */
package com.fendatix.dk.presenter.order2;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.MemberApi2;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UserTripSummary;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.violation.TripSummaryView;

public class TripSummaryPresenter extends RxBasePresenter {
    private MemberApi2 tripApi;

    @Override
    public void attachView(BaseView view) {
        // The cast restricts attachment to TripSummaryView implementations, and any other view
        // throws ClassCastException.
        bindView((TripSummaryView) view);
    }

    public void bindView(TripSummaryView view) {
        super.attachView(view);
        tripApi = ManagerFactory.getFactory().getManager(MemberApi2.class);
    }

    public void loadMemberSummary(String accessToken) {
        ((TripSummaryView) getView()).showModalLoading();
        mSubscriptions.add(tripApi.getMemberSummary(accessToken)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean<UserTripSummary>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<UserTripSummary> result) {
                        // After the base handler, only the entry under "member_summary" reaches
                        // showTripSummary, not the whole data object.
                        super.onSuccess(result);
                        ((TripSummaryView) TripSummaryPresenter.this.getView()).showTripSummary(result.getData().get("member_summary"));
                    }
                }));
    }
}
