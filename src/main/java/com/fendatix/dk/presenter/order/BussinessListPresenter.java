/*
 * Drives a CarListView. Each load or set method shows a loading state, requests data through
 * BusinessApi, PaymentApi or CarPoolApi, applies ResponseTransformer and an ErrorSubscriber bound
 * to the view, and registers the subscription in mSubscriptions. The three API references are only
 * assigned in onViewAttached, so these methods need an attached view first. Results reach the
 * screen through view callbacks, and the reminder methods also notify a caller-supplied
 * SuccessCallback. loadOutletsAndPacks merges two requests with Observable.zip into an
 * OutletsAndPacksResult before the view sees either, and findOutletById searches a list the caller
 * already holds.
 */
package com.fendatix.dk.presenter.order;

import android.widget.Toast;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.api.BusinessApi;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.BussinessDkContentBean;
import com.fendatix.dk.bean.BussinessMealTimeBean;
import com.fendatix.dk.bean.CarRemindDownTime;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.OrderParamsBean;
import com.fendatix.dk.bean.OutletsBean;
import com.fendatix.dk.bean.PackBean;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.bean.RemindSettingMap;
import com.fendatix.dk.bean.UnitCarsBean;
import com.fendatix.dk.bean.UnitCarsListResultBean;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.utils.CollectionUtils2;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.CarListView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class BussinessListPresenter extends RxBasePresenter<CarListView> {
    private static final String TAG = "BussinessListPresenter";
    /**
     * The three API fields are assigned in onViewAttached rather than in a constructor, so they
     * stay null until the first attach.
     */
    private BusinessApi bussinessApi;
    private PaymentApi packApi;
    private CarPoolApi carPoolApi;

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        bussinessApi = ManagerFactory.getFactory().getManager(BusinessApi.class);
        packApi = ManagerFactory.getFactory().getManager(PaymentApi.class);
        carPoolApi = ManagerFactory.getFactory().getManager(CarPoolApi.class);

    }

    /**
     * Loads unit cars using the query parameters in map, which are passed to getUnitCars
     * unchanged. isRefresh is final because both anonymous callbacks capture it, and showError
     * hands it back to the view together with the error.
     */
    public void loadUnitCars(final boolean isRefresh, Map<String, String> map) {
        getView().showLoading(isRefresh);

        mSubscriptions.add(bussinessApi.getUnitCars(map)
                        .compose(new ResponseTransformer<UnitCarsListResultBean>())
                        .subscribe(new ErrorSubscriber<UnitCarsListResultBean>(getView()) {


                            @Override
                            public void onSuccess(UnitCarsListResultBean data) {
                                // page and list are read before the attach check, so
                                // data.getData() must be non-null even when the view has already
                                // gone.
                                PageBean page = data.getData().getPage();
                                List<UnitCarsBean> list = data.getData().getList();
                                if (isViewAttached()) {
                                    getView().showContent();
                                    getView().setData(list);
                                    // The view receives the page's total count, not the size of
                                    // the returned list.
                                    getView().showSelectedIndex(page.getTotal());
                                    // Reminder settings from the same response are pushed only
                                    // when CollectionUtils2.isEmpty reports the list empty. A
                                    // non-empty result never shows them.
                                    if (CollectionUtils2.isEmpty(list)) {
                                        RemindSettingMap remindSettingMap = data.getData().getRemindSettingMap();
                                        getView().showRemindSettings(remindSettingMap);
                                    }

                                }
                            }


                            // Overrides showError without calling super, so the error goes only to
                            // the view's showError, together with isRefresh, and only while the
                            // view is attached.
                            @Override
                            public void showError(Throwable e) {

                                if (isViewAttached()) {
                                    getView().showError(e, isRefresh);
                                }
                            }
                        }));
    }


    /**
     * Requests outlets for a city and a car id. The outlet list is taken from the entry keyed
     * "list" in the response data and passed to showOutlets.
     */
    public void loadOutlets(String cityId, final long carId) {
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.getRetOutlets(cityId, carId)
                .compose(new ResponseTransformer<CommonResultBean<List<OutletsBean>>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<List<OutletsBean>>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<List<OutletsBean>> data) {
                        super.onSuccess(data);
                        List<OutletsBean> results = data.getData().get("list");
                        getView().showOutlets(results);
                    }

                    // onError hands a failure of this request to the inherited handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Requests outlets near the given latitude and longitude through getTakeOutlets. The "list"
     * entry goes to showReturnOutlets, the same callback that loadOutletsAndPacks uses for its
     * outlets.
     */
    public void loadNearbyOutlets(String cityId, double latitude, double longitude) {
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.getTakeOutlets(cityId, latitude, longitude)
                .compose(new ResponseTransformer<CommonResultBean<List<OutletsBean>>>())
                .subscribe(new ErrorSubscriber<CommonResultBean<List<OutletsBean>>>(getView()) {
                    @Override
                    public void onSuccess(CommonResultBean<List<OutletsBean>> data) {
                        super.onSuccess(data);
                        List<OutletsBean> results = data.getData().get("list");
                        getView().showReturnOutlets(results);
                    }
                }));
    }

    /**
     * Observable.zip subscribes to both requests and emits only after each has produced an item,
     * pairing them. The view is therefore updated once with both results, and an error from either
     * request ends the whole operation through onError.
     */
    public void loadOutletsAndPacks(final String cityId, double latitude, double longitude) {
        getView().showModalLoading();
        mSubscriptions.add(Observable.zip(bussinessApi.getTakeOutlets(cityId, latitude, longitude), packApi.getMeals(cityId),
                new rx.functions.Func2<CommonResultBean<List<OutletsBean>>, CommonResultBean<List<PackBean>>, OutletsAndPacksResult>() {
                    @Override
                    public OutletsAndPacksResult call(CommonResultBean<List<OutletsBean>> outletsBean,
                                                      CommonResultBean<List<PackBean>> packBean) {
                        // OutletsAndPacksResult is a plain holder. ResponseTransformer is applied
                        // to the combined value, not to each request separately.
                        OutletsAndPacksResult outletsAndPacksResult = new OutletsAndPacksResult();
                        outletsAndPacksResult.outlets = outletsBean;
                        outletsAndPacksResult.packs = packBean;
                        return outletsAndPacksResult;
                    }
                })
                .compose(new ResponseTransformer<OutletsAndPacksResult>())
                .subscribe(new ErrorSubscriber<OutletsAndPacksResult>(getView()) {
                    @Override
                    public void onSuccess(OutletsAndPacksResult result) {
                        if (isViewAttached()) {
                            // Outlets are shown only when the outlets result exists and its data
                            // map has at least one entry. Packages are shown with no such check,
                            // so result.packs and its data must be non-null.
                            if (result.outlets != null && result.outlets.getData().size() != 0) {
                                getView().showReturnOutlets(result.outlets.getData().get("list"));
                            }

                            getView().showPackages(result.packs.getData().get("list"));
                        }
                    }

                    // onError passes a failure of either request to the inherited handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }


                }));

    }

    //根据用车时间，城市ID,站点ID，获取订单描述
    public void loadDkContentAt(final String cityId, final String csoId, long startTime) {
        // startTime is forwarded as a long to getContent. The content goes to showBusinessContent,
        // and neither the city id nor the station id is passed back with it.
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.getContent(cityId, csoId, startTime)
                .compose(new ResponseTransformer<BaseResult<BussinessDkContentBean>>())
                .subscribe(new ErrorSubscriber<BaseResult<BussinessDkContentBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResult<BussinessDkContentBean> data) {
                        if (isViewAttached()) {
                            BussinessDkContentBean dkContent = data.getData();
                            getView().showBusinessContent(dkContent);
                        }
                    }

                }));

    }

    /**
     * Sends the same getContentByFlag request as BussinessDkContentPresenter.loadDkContent. The
     * result goes to showBusinessContent without the station id, the same callback that
     * loadDkContentAt uses.
     */
    public void loadDkContentByPair(String cityId, String csoId) {
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.getContentByFlag(cityId, csoId)
                .compose(new ResponseTransformer<BaseResult<BussinessDkContentBean>>())
                .subscribe(new ErrorSubscriber<BaseResult<BussinessDkContentBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResult<BussinessDkContentBean> data) {
                        if (isViewAttached()) {
                            BussinessDkContentBean dkContent = data.getData();
                            getView().showBusinessContent(dkContent);
                        }
                    }

                }));
    }

    /**
     * Takes no arguments. The OrderParamsBean from the response is handed to showOrderParams while
     * the view is attached.
     */
    public void loadOrderParams() {

        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.getOrderParams()
                .compose(new ResponseTransformer<BaseResult<OrderParamsBean>>())
                .subscribe(new ErrorSubscriber<BaseResult<OrderParamsBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResult<OrderParamsBean> data) {
                        if (isViewAttached()) {
                            OrderParamsBean orderParams = data.getData();
                            getView().showOrderParams(orderParams);
                        }
                    }

                }));

    }

    /**
     * Two tokens are sent: the session token from GlobalContext first, then the token argument.
     * position is final because the callback captures it and returns it to showMealTime with the
     * result.
     */
    public void loadMealTimes(String token, int csoType, final int position) {
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.getMealTime(GlobalContext.getInstance().getToken(), token, csoType)
                .compose(new ResponseTransformer<BaseResult<BussinessMealTimeBean>>())
                .subscribe(new ErrorSubscriber<BaseResult<BussinessMealTimeBean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResult<BussinessMealTimeBean> data) {
                        if (isViewAttached()) {
                            BussinessMealTimeBean mealTime = data.getData();

                            getView().showMealTime(mealTime, position);
                        }
                    }
                }));
    }

    /**
     * Loads banner ads of the given type through CarPoolApi rather than BusinessApi.
     */
    public void loadBanners(int type) {
        getView().showModalLoading();
        mSubscriptions.add(carPoolApi.getAds(GlobalContext.getInstance().getToken(), type)
                .compose(new ResponseTransformer<BaseResult<List<BannerBean>>>())
                .subscribe(new ErrorSubscriber<BaseResult<List<BannerBean>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<List<BannerBean>> data) {
                        super.onSuccess(data);
                        // closeModalLoading is called explicitly here, unlike the other handlers
                        // in this class.
                        getView().closeModalLoading();
                        // A result is used only when getSuccess() is true and the data is
                        // non-null. Otherwise onToggleResult(false, ...) receives the response
                        // text instead of a list.
                        if (data.getSuccess() && data.getData() != null) {
                            getView().onToggleResult(true, data.getData());
                        } else {
                            getView().onToggleResult(false, data.getText());
                        }
                    }

                }));
    }

    /**
     * Sets a reminder time for a car. startTime + "" turns the long into its decimal string, so
     * 1500 is sent as "1500".
     */
    public void setRemindTime(final long carId, long startTime, final SuccessCallback callback) {
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.setRemindSetting(GlobalContext.getInstance().getToken(), carId, startTime + "")
                .compose(new ResponseTransformer<BaseResult<CarRemindDownTime>>())
                .subscribe(new ErrorSubscriber<BaseResult<CarRemindDownTime>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<CarRemindDownTime> data) {
                        super.onSuccess(data);
                        CarRemindDownTime carRemindDownTime = data.getData();
                        // A null payload ends the handler silently. The callback is not called, no
                        // toast appears, and the start time on screen is left unchanged.
                        if (carRemindDownTime == null) {
                            return;
                        }
                        // When the flag equals 1, only the view's setupRecyclerView is called. The
                        // callback, the start-time update and the toast are all skipped.
                        if (carRemindDownTime.getFlag() == 1) {
                            getView().setupRecyclerView();
                            return;
                        }
                        // The callback fires before the view updates, and it must be non-null on
                        // this path. The time shown comes from the response's remindSettingTime,
                        // not from the startTime argument.
                        callback.onSuccess();
                        long time = data.getData().getRemindSettingTime();
                        getView().showStartTime(time);
                        ToastUtils.showToast(GlobalContext.getInstance(), GlobalContext.getInstance().getResources().getString(R.string.txt_set_success), Toast.LENGTH_SHORT);
                    }
                }));
    }

    /**
     * Follows the same flow as setRemindTime but calls changeRemindSetting with an extra texts
     * argument. The response is handled identically, including the early returns for a null
     * payload and for flag 1.
     */
    public void setRemindTimeWithNote(final long carId, long startTime, String texts, final SuccessCallback callback) {
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.changeRemindSetting(GlobalContext.getInstance().getToken(), carId, startTime + "", texts)
                .compose(new ResponseTransformer<BaseResult<CarRemindDownTime>>())
                .subscribe(new ErrorSubscriber<BaseResult<CarRemindDownTime>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<CarRemindDownTime> data) {
                        super.onSuccess(data);
                        CarRemindDownTime carRemindDownTime = data.getData();
                        if (carRemindDownTime == null) {
                            return;
                        }
                        if (carRemindDownTime.getFlag() == 1) {
                            getView().setupRecyclerView();
                            return;
                        }
                        callback.onSuccess();
                        long time = data.getData().getRemindSettingTime();
                        getView().showStartTime(time);
                        ToastUtils.showToast(GlobalContext.getInstance(), GlobalContext.getInstance().getResources().getString(R.string.txt_set_success), Toast.LENGTH_SHORT);
                    }
                }));
    }

    /**
     * Closes the reminder for a car. carId is sent as its decimal string, so 42 becomes "42".
     */
    public void cancelRemind(final long carId, final SuccessCallback callback) {
        getView().showModalLoading();
        mSubscriptions.add(bussinessApi.closeRemindSetting(GlobalContext.getInstance().getToken(), carId + "")
                .compose(new ResponseTransformer<BaseResult<CarRemindDownTime>>())
                .subscribe(new ErrorSubscriber<BaseResult<CarRemindDownTime>>(getView()) {
                    @Override
                    public void onSuccess(BaseResult<CarRemindDownTime> data) {
                        super.onSuccess(data);
                        CarRemindDownTime carRemindDownTime = data.getData();

                        // Unlike the two set methods, a null payload is not an early exit here. It
                        // falls through and is treated as success: the callback runs, the start
                        // time resets to 0 and the close message is shown.
                        if (carRemindDownTime != null && carRemindDownTime.getFlag() == 1) {
                            getView().setupRecyclerView();
                            return;
                        }
                        callback.onSuccess();
                        getView().showStartTime(0);
                        ToastUtils.showToast(GlobalContext.getInstance(), GlobalContext.getInstance().getResources().getString(R.string.txt_close_success), Toast.LENGTH_SHORT);
                    }
                }));
    }

    /**
     * Notified by the three reminder methods, only on their success path and never after a flag-1
     * response.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Holder built inside the zip function of loadOutletsAndPacks. Because it is an inner,
     * non-static class, each instance keeps a reference to the enclosing presenter.
     */
    public class OutletsAndPacksResult {
        CommonResultBean<List<OutletsBean>> outlets;
        CommonResultBean<List<PackBean>> packs;
    }

    /**
     * Linear scan that returns the first outlet whose getCsoId() equals id, or null when none
     * matches. For ids [5, 7, 7] and id 7, it returns the element at index 1.
     */
    public OutletsBean findOutletById(List<OutletsBean> outletsBeanList, long id) {
        int len = CollectionUtils2.size(outletsBeanList);
        for (int i = 0; i < len; i++) {
            if (id == outletsBeanList.get(i).getCsoId()) {
                return outletsBeanList.get(i);
            }
        }
        return null;
    }
}
