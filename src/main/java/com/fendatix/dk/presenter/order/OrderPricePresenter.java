/*
 * Drives a DiscountView through order pricing: it fetches a price check, submits personal or unit
 * orders, loads an agreement map from app config and fetches discount choices. It uses three
 * managers: OrderApi for pricing and orders, AppApi for config and PaymentApi for discounts. All
 * three are set in bindView, which must run before any request. Most handlers check isViewAttached
 * before touching the view, so a response that arrives after detach is ignored.
 */
package com.fendatix.dk.presenter.order;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.AppApi;
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.api.PaymentApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.DiscountChoiceBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.order2.DiscountView;

import java.util.HashMap;
import java.util.Map;

public class OrderPricePresenter extends RxBasePresenter {

    private OrderApi orderManager;
    private AppApi carManager;
    private PaymentApi discountManager;

    @Override
    public void attachView(BaseView view) {
        // A view that is not a DiscountView fails this cast with a ClassCastException.
        bindView((DiscountView) view);
    }

    public void bindView(DiscountView view) {
        super.attachView(view);
        orderManager = ManagerFactory.getFactory().getManager(OrderApi.class);
        carManager = ManagerFactory.getFactory().getManager(AppApi.class);
        discountManager = ManagerFactory.getFactory().getManager(PaymentApi.class);
    }

    /**
     *加载价格
     */
    public void loadPrice(Map<String, String> mapPrice) {
        ((DiscountView)getView()).showModalLoading();
        // The caller's map is passed unchanged to checkOrder, so the caller builds all the pricing
        // parameters.
        mSubscriptions.add(orderManager.checkOrder(mapPrice)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {

                    @Override
                    public void onSuccess(CommonResultBean bean) {
                        // This handler does not call super.onSuccess before updating the view.
                        if (!isViewAttached()) return;
                        ((DiscountView)getView()).showDiscountCode(bean.getData().get("price").toString());
                    }
                })
        );
    }

    //个人订单提交
    public void submitOrder(Map<String, Object> map){
        ((DiscountView)getView()).showModalLoading();
        // The map has Object values, so the caller can pass non-string parameters unchanged.
        mSubscriptions.add(orderManager.submitPersonalOrder(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {

                    @Override
                    public void onSuccess(CommonResultBean bean) {
                        if (!isViewAttached()) return;
                        ((DiscountView)getView()).clearDiscount();
                    }

                    @Override
                    public void showFailure(CommonResultBean bean, String code, String message) {
                        // A business failure shows the server message through showDiscountError
                        // instead of the base failure handling.
                        if (!isViewAttached()) return;
                        ((DiscountView)getView()).showDiscountError(message);
                    }
                })
        );
    }

    //UnitOrder
    public void finishOrder(Map<String, Object> map){
        ((DiscountView)getView()).showModalLoading();
        // Uses the same modal loading state as submitOrder but calls submitUnitOrder; on success
        // the view is told to show its empty discount state.
        mSubscriptions.add(orderManager.submitUnitOrder(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {

                    @Override
                    public void onSuccess(CommonResultBean bean) {
                        if (!isViewAttached()) return;
                        ((DiscountView)getView()).showDiscountEmpty();
                    }
                })
        );
    }

    public void loadLicense(String params) {
        // The subscriber is typed so that each data entry is itself a string-to-string map.
        mSubscriptions.add(carManager.getAppConfigType2(params)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean<HashMap<String, String >>>((RxBaseView) getView()) {

                    @Override
                    public void onSuccess(CommonResultBean<HashMap<String, String >> bean) {
                        super.onSuccess(bean);
                        // Takes the nested map under the key "licenagmt" and hands it to the view
                        // whole; it is null if the key is absent.
                        HashMap<String,String>  map = bean.getData().get("licenagmt");

                        if (!isViewAttached()) return;
                        ((DiscountView)getView()).showDiscountMap(map);
                    }
                })
        );
    }

    //获取优惠券
    public void loadDiscount(String startTime,String endTime,double totalFee, long carModelId,long mealId,long takeOutletsId){
        // The values are Object, so totalFee is boxed as a Double and the three ids as Longs, for
        // example carModelId 12 becomes Long 12.
        HashMap<String,Object> map=new HashMap<>();
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        map.put("totalFee",totalFee);
        map.put("carModelId",carModelId);
        map.put("mealId",mealId);
        map.put("takeOutletsId",takeOutletsId);
        // The token comes from the GlobalContext singleton at call time, not from a parameter, so
        // it must already be set there.
        map.put("access_token", GlobalContext.getInstance().getToken());
        mSubscriptions.add(discountManager.discountChoice(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<BaseResult<DiscountChoiceBean>>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(BaseResult<DiscountChoiceBean> bean) {
                        super.onSuccess(bean);
                        if (!isViewAttached()) return;
                        ((DiscountView)getView()).showDiscountChoice(bean.getData());
                    }
                })
        );
    }

}
