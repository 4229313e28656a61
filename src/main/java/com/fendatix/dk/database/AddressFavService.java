/*
 * Sends a delete request for one favourite address through the favourite-address API, signed with
 * the current session token. The request runs on an IO thread and the response is handled on the
 * Android main thread.
 */
package com.fendatix.dk.database;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.dk.api.FavoriteAddressApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AddressFavBean;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.log.LogUtils2;

import rx.schedulers.Schedulers;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 地址操作实现类
 */
public class AddressFavService {
    
    /**
     * 删除地址
     *
     * @param fav 地址对象
     */
    public static void deleteFav(AddressFavBean fav) {
        // The token is read at call time, so the request goes out with whichever session is
        // current when deleteFav is called.
        String token = GlobalContext.getInstance().getToken();
        FavoriteAddressApi api = ManagerFactory.getFactory().getManager(FavoriteAddressApi.class);
        // The numeric favourite id is sent as its decimal string form.
        api.deleteFavoriteAddress(token, fav.getCsfaId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResultBean>() {
                    @Override
                    public void onCompleted() {
                        
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        
                    }
                    
                    @Override
                    public void onNext(CommonResultBean result) {
                        // The response is only written to the debug log. deleteFav returns at once
                        // and gives its caller no result.
                        LogUtils2.debug(result.toString());
                    }
                });
    }
    
    public static void saveFav(AddressFavBean fav) {
    }
}
