/*
 * Makes a list of BannerImageBean, held in the inherited banners field, parcelable by writing only
 * that list. CREATOR rebuilds it into a fresh ArrayList.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BannerImageListBean extends OnlyListListBean<BannerImageBean> implements Parcelable {
    public static final Creator<BannerImageListBean> CREATOR = new Creator<BannerImageListBean>() {
        @Override
        public BannerImageListBean createFromParcel(Parcel in) {
            BannerImageListBean imageList = new BannerImageListBean();
            // readTypedList only fills an existing list, so one is created first. A list written
            // as null reads back as this empty list.
            imageList.banners = new ArrayList<>();
            in.readTypedList(imageList.banners, BannerImageBean.CREATOR);
            return imageList;
        }

        @Override
        public BannerImageListBean[] newArray(int size) {
            return new BannerImageListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(banners);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
