/*
 * Callback that receives both the previous city and the new one when the current city changes.
 */
package com.fendatix.dk.carpool.mgr;

/**
 * 城市改变事件
 */
public interface ICityAware {
    void onCityChanged(HostCityInfoBean oldCity, HostCityInfoBean newCity);
}
