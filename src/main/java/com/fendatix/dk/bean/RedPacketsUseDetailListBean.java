/*
 * Parcels a paged list of RedPacketsUseDetailBean entries on top of ListBean's inherited page and
 * list fields. writeToParcel emits the page and then the typed list. createFromParcel reads them
 * back in that order and fills a new ArrayList using RedPacketsUseDetailBean.CREATOR. The two
 * methods must stay in step.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RedPacketsUseDetailListBean extends ListBean<RedPacketsUseDetailBean> implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The page goes first and the list second. The read side depends on this order.
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketsUseDetailListBean> CREATOR = new Creator<RedPacketsUseDetailListBean>() {
        @Override
        public RedPacketsUseDetailListBean createFromParcel(Parcel in) {
            RedPacketsUseDetailListBean redPacketsUseDetailListBean = new RedPacketsUseDetailListBean();
            redPacketsUseDetailListBean.page = in.readParcelable(PageBean.class.getClassLoader());
            // The list is always a new ArrayList before readTypedList fills it, so the rebuilt
            // object never shares a list with the sender.
            redPacketsUseDetailListBean.list = new ArrayList<RedPacketsUseDetailBean>();
            in.readTypedList(redPacketsUseDetailListBean.list, RedPacketsUseDetailBean.CREATOR);
            return redPacketsUseDetailListBean;
        }

        @Override
        public RedPacketsUseDetailListBean[] newArray(int size) {
            return new RedPacketsUseDetailListBean[size];
        }
    };
}
