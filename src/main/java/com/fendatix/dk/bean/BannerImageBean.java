/*
 * Carries a banner's picture, link, title, type and event name. As a Parcelable, it can be placed
 * in an Intent or Bundle.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页广告图
 */
public class BannerImageBean implements Parcelable {
    private String picUrl;
    private String linkUrl;
    private String title;
    private int type;
    private String eventName;

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both, or the values land in the wrong fields.
     */
    protected BannerImageBean(Parcel in) {
        picUrl = in.readString();
        linkUrl = in.readString();
        title = in.readString();
        type = in.readInt();
        eventName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(linkUrl);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(eventName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<BannerImageBean> CREATOR = new Creator<BannerImageBean>() {
        @Override
        public BannerImageBean createFromParcel(Parcel in) {
            return new BannerImageBean(in);
        }

        @Override
        public BannerImageBean[] newArray(int size) {
            return new BannerImageBean[size];
        }
    };
}
