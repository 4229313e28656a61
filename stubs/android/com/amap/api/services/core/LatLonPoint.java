// Stand-in for AMap search SDK's LatLonPoint: a latitude/longitude pair, equal by value.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * The coordinates are final and there are no setters, unlike AMap's LatLonPoint, which has
 * setLatitude and setLongitude.
 */
public class LatLonPoint implements Parcelable {
    private final double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLonPoint && ((LatLonPoint) o).latitude == latitude && ((LatLonPoint) o).longitude == longitude;
    }

    @Override
    public int hashCode() { return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode(); }

    @Override
    public String toString() { return latitude + "," + longitude; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<LatLonPoint> CREATOR = new Creator<LatLonPoint>() {
        public LatLonPoint createFromParcel(Parcel in) { return new LatLonPoint(in.readDouble(), in.readDouble()); }
        public LatLonPoint[] newArray(int size) { return new LatLonPoint[size]; }
    };
}
