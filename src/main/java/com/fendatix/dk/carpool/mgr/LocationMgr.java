/*
 * An eagerly created singleton that owns an AMap location client, the current city and the cached
 * list of all cities. getCity never returns null, because it falls back to
 * HostCityInfoBean.DEFAULT. LoadCity fetches the city list through CarPoolApi, and getAllCity
 * returns null until that request has succeeded. Observers are held through weak references, so
 * registering does not keep them alive.
 */
package com.fendatix.dk.carpool.mgr;

import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.utils.android.ContextHolder;
import com.fendatix.dk.carpool.api.CarPoolApi;
import com.fendatix.dk.carpool.bean.AllCityBean;
import com.fendatix.dk.carpool.subcriber.BizException;
import com.fendatix.dk.carpool.subcriber.ErrorMessages;
import com.fendatix.dk.carpool.utils.CollectionUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位
 */
public class LocationMgr {

    /**
     * The instance is built when the class loads, so the location client is created with whatever
     * ContextHolder.get() returns at that moment; the holder must have a context before this class
     * is first used.
     */
    private static LocationMgr INSTANCE = new LocationMgr();

    public static LocationMgr get() {
        return INSTANCE;
    }

    private AMapLocationClient mLocationClient;

    private List<WeakReference<ICityAware>> awareList = new ArrayList<>();

    private HostCityInfoBean city;

    private AllCityBean allCityBean;

    private LocationMgr() {
        mLocationClient = new AMapLocationClient(ContextHolder.get());
    }

    /**
     * 获取当前城市
     */
    public HostCityInfoBean getCity() {
        // The result may be the shared DEFAULT object, so callers should not modify it.
        return city==null?HostCityInfoBean.DEFAULT:city;
    }

    /**
     * 获取上一次定位的结果
     */
    public AMapLocation getLocation() {
        return mLocationClient.getLastKnownLocation();
    }

    /**
     * 添加观察者
     */
    public void register(ICityAware aware) {
        // Matching compares referents by identity; a reference whose object has been collected
        // returns null and does not match a non-null observer, and an observer that is already
        // registered is not added a second time.
        WeakReference reference = CollectionUtils2.find(awareList, new CollectionUtils2.Predicate<WeakReference<ICityAware>>() {
            @Override
            public boolean test(WeakReference<ICityAware> elem) {
                return elem.get() == aware;
            }
        });

        if (reference == null) {
            awareList.add(new WeakReference<>(aware));
        }
    }

    /**
     * 移除观察者
     */
    public void unregister(ICityAware aware) {
        WeakReference reference = CollectionUtils2.find(awareList, new CollectionUtils2.Predicate<WeakReference<ICityAware>>() {
            @Override
            public boolean test(WeakReference<ICityAware> elem) {
                return elem.get() == aware;
            }
        });

        // Only the first entry that holds this exact observer is removed.
        if (reference != null) {
            awareList.remove(reference);
        }
    }

    public void LoadCity() {
        ManagerFactory.getFactory().getManager(CarPoolApi.class).getCity()
                .compose(new ResponseTransformer<>())
                .subscribe(response -> {
            // In an RxJava subscribe, an exception thrown from the success action is routed to the
            // error action, so a failed response ends up as a toast showing its own text through
            // ErrorMessages.
            if (!response.getSuccess())
                throw new BizException(response);
            // The list is replaced on each successful load, and no ICityAware observer is told
            // about it.
            allCityBean = response.getData();
        }, e -> {
            Toast.makeText(ContextHolder.get(), ErrorMessages.getErrorMessage(e), Toast.LENGTH_SHORT).show();
        });
    }

    public AllCityBean getAllCity(){
        return  allCityBean;
    }

    private String getCityName() {
        return getCity() == null ? "" : getCity().getCityName();
    }
}
