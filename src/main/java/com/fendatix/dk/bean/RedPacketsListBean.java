/*
 * Parcels a paged list of RedPacketsBean built on ListBean's inherited page and list fields. The
 * page travels via writeParcelable and readParcelable, and the items via writeTypedList and
 * readTypedList using RedPacketsBean.CREATOR.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RedPacketsListBean extends ListBean<RedPacketsBean> implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The page is written first, so it must also be read first. writeParcelable records the
        // class name, which lets readParcelable pick the right CREATOR later.
        dest.writeParcelable(this.page,flags);
        dest.writeTypedList(this.list);
    }

    public static final Creator<RedPacketsListBean> CREATOR = new Creator<RedPacketsListBean>() {
        @Override
        public RedPacketsListBean createFromParcel(Parcel in) {
            RedPacketsListBean redPacketsListBean = new RedPacketsListBean();
            redPacketsListBean.page = in.readParcelable(PageBean.class.getClassLoader());
            // readTypedList fills an existing list, so a fresh ArrayList is created before
            // reading. Any stale items are never merged in.
            redPacketsListBean.list = new ArrayList<>();
            in.readTypedList(redPacketsListBean.list,RedPacketsBean.CREATOR);
            return redPacketsListBean;
        }

        @Override
        public RedPacketsListBean[] newArray(int size) {
            return new RedPacketsListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
