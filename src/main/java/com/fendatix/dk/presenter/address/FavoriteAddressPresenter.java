/*
 * Loads and saves the user's favorite addresses for an AddressFavView through FavoriteAddressApi.
 * Loading moves the view from a loading state to content or an error, and it carries the
 * pullToRefresh flag through both outcomes. Saving turns a map PoiItem into string request fields
 * and, on success, shows a toast and then calls loadFavorites again, so the list refreshes after
 * every successful save. The view must be bound first, because bindView obtains the API manager.
 */
package com.fendatix.dk.presenter.address;

import com.amap.api.services.core.PoiItem;
import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BaseView;
import com.fendatix.common.base.RxBasePresenter;
import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.api.FavoriteAddressApi;
import com.fendatix.dk.bean.AddressFavBean;
import com.fendatix.dk.bean.AddressFavListResultBean;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.net.ErrorSubscriber;
import com.fendatix.dk.view.address.AddressFavView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteAddressPresenter extends RxBasePresenter {

    private FavoriteAddressApi addressFavManager;

    @Override
    public void attachView(BaseView view) {
        // A view of any other type fails this cast with a ClassCastException.
        bindView((AddressFavView) view);
    }

    public void bindView(AddressFavView view) {
        super.attachView(view);
        addressFavManager = ManagerFactory.getFactory().getManager(FavoriteAddressApi.class);
    }


    public void loadFavorites(boolean pullToRefresh, String access_token) {
        //页面显示加载框
        ((AddressFavView) getView()).showLoading(pullToRefresh);
        // The same pullToRefresh value passed to showLoading is captured by the error handler
        // below, so the view can tell a pull refresh apart from a first load.
        mSubscriptions.add(addressFavManager.getFavoriteAddresses(access_token)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<AddressFavListResultBean>((RxBaseView) getView()) {
                    @Override
                    public void onSuccess(AddressFavListResultBean bean) {
                        super.onSuccess(bean);
                        // The list is read before the attachment check; a response with null data
                        // throws here even when the view is gone.
                        List<AddressFavBean> list = bean.getData().getList();
                        if (!isViewAttached()) return;
                        ((AddressFavView) getView()).showContent();
                        ((AddressFavView) getView()).setData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure after the view detaches is dropped once the base handler has
                        // run.
                        if (!isViewAttached()) return;
                        ((AddressFavView) getView()).showError(e, pullToRefresh);
                    }
                })
        );
    }

    /**
     * 保存收藏地址
     * @param itemSelected 选中的地点
     */
    public void saveFavorite(String access_token, PoiItem itemSelected) {
        String csfaAddress = itemSelected.getTitle();
        // String concatenation turns the coordinate double into text, for example 31.23 becomes
        // "31.23".
        String csfaLatitude = itemSelected.getLatLonPoint().getLatitude() + "";
        String csfaLongitude = itemSelected.getLatLonPoint().getLongitude() + "";
        String csfaDescription = itemSelected.getSnippet();

        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("csfaAddress", csfaAddress);
        map.put("csfaLatitude", csfaLatitude);
        map.put("csfaLongitude", csfaLongitude);
        // The type is always sent as the fixed value "1"; no caller can change it.
        map.put("csfaType", "1");
        map.put("csfaDescription", csfaDescription);

        mSubscriptions.add(addressFavManager.saveFavoriteAddress(map)
                .compose(new ResponseTransformer<>())
                .subscribe(new ErrorSubscriber<CommonResultBean>((RxBaseView) getView()) {

                    @Override
                    public void onSuccess(CommonResultBean bean) {
                        super.onSuccess(bean);
                        ((AddressFavView) getView()).getViewContext().toastS("保存成功");
                        // Reloads as a pull refresh (true), so the view shows the refresh
                        // indicator rather than the full loading state.
                        loadFavorites(true, access_token);
                    }

                })
        );
    }
}
