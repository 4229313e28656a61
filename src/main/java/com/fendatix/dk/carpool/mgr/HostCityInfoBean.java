/*
 * A Parcelable city record holding an id, a name, latitude and longitude, and a topTitle string,
 * so a city can be passed between Android components in Intents or Bundles. DEFAULT is a prebuilt
 * instance that LocationMgr.getCity returns whenever no current city is stored.
 */
package com.fendatix.dk.carpool.mgr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市
 */
public class HostCityInfoBean implements Parcelable{


    private long cityId;
    private String cityName;
    private double lat;
    private double lon;
    private String topTitle;
    /**
     * DEFAULT is one shared, mutable instance filled in once by the static block, so calling its
     * public setters changes the fallback city for every caller.
     */
    public static final HostCityInfoBean DEFAULT;
    static {
        DEFAULT = new HostCityInfoBean();
        DEFAULT.setCityName("北京");
        DEFAULT.setCityId(1);
        DEFAULT.setLat(39.920864);
        DEFAULT.setLon(116.373382);
        DEFAULT.setTopTitle("B");
    }


    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public HostCityInfoBean () {

    }

    public double getLat () {
        return this.lat;
    }

    public void setLat (double lat) {
        this.lat = lat;
    }

    public double getLon () {
        return this.lon;
    }

    public void setLon (double lon) {
        this.lon = lon;
    }

    public long getCityId () {
        return this.cityId;
    }

    public void setCityId (long cityId) {
        this.cityId = cityId;
    }

    public String getCityName () {
        return this.cityName;
    }

    public void setCityName (String cityName) {
        this.cityName = cityName;
    }

    @Override

    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order (long, String, double, double, String), and the
        // Parcel constructor must read them back in exactly this order.
        dest.writeLong(this.cityId);
        dest.writeString(this.cityName);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.topTitle);
    }

    /**
     * This reads the fields in the same order writeToParcel wrote them; adding or reordering a
     * field on only one side shifts every later value, for example putting the latitude into lon.
     */
    protected HostCityInfoBean(Parcel in) {
        this.cityId = in.readLong();
        this.cityName = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.topTitle = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel and to allocate typed arrays.
     */
    public static final Creator<HostCityInfoBean> CREATOR = new Creator<HostCityInfoBean>() {
        @Override
        public HostCityInfoBean createFromParcel(Parcel source) {
            return new HostCityInfoBean(source);
        }

        @Override
        public HostCityInfoBean[] newArray(int size) {
            return new HostCityInfoBean[size];
        }
    };
}
