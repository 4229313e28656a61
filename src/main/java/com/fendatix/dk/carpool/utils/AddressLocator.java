/*
 * Turns the device's current position into a street address using the AMap location and geocoding
 * SDKs. reverseGeocode drives the work: locateOnce wraps the callback-based location client in an
 * Observable, reverseGeocode blocks on its first fix, and then it runs a synchronous
 * reverse-geocode query on that fix. The fix, the address, the location client and the search
 * object are each created lazily and kept on the instance, so later calls reuse them. destroy
 * releases the location client when the owner is finished.
 */
package com.fendatix.dk.carpool.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.fendatix.common.utils.android.ContextHolder;

import rx.Observable;

public class AddressLocator {

    private GeocodeSearch geocodeSearch;
    private AMapLocationClient locationClient;

    private AMapLocation location;
    private RegeocodeAddress address;

    /**
     * Once an address is stored it is returned on every later call, and a stored fix is reused, so
     * the same instance keeps giving its first result even after the device moves.
     */
    public RegeocodeAddress reverseGeocode() {
        if (address != null)
            return address;

        if (location == null) {
            // Blocks the calling thread until the location listener reports; a nonzero error code
            // reaches here as an exception thrown from first().
            location = locateOnce().toBlocking().first();
        }

        final RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 0, "");

        try {
            address = getGeocodeSearch().getFromLocation(query);
            return address;
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
    }

    private GeocodeSearch getGeocodeSearch() {
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(ContextHolder.get());
        }
        return geocodeSearch;
    }

    private Observable<AMapLocation> locateOnce() {
        return Observable.create((Observable.OnSubscribe<AMapLocation>) subscriber -> {
            AMapLocationClient client = getLocationClient();
            // Each subscription sets a new listener on the shared client, replacing the previous
            // one.
            client.setLocationListener(location -> {
                if (subscriber.isUnsubscribed())
                    return;

                if (location.getErrorCode() == 0) {
                    subscriber.onNext(location);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new AMapException("定位失败:" + location.getErrorCode()));
                }
            });

            client.startLocation();
        });
    }

    private AMapLocationClient getLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(ContextHolder.get());
        }

        return locationClient;
    }

    public void destroy() {
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }
}
