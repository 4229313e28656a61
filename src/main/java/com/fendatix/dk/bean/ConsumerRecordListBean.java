/*
 * Makes a page of ConsumerRecordBean items parcelable. The inherited page object is written first,
 * then the item list, and CREATOR reads them back in that order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConsumerRecordListBean extends ListBean<ConsumerRecordBean> implements Parcelable {
    public static final Creator<ConsumerRecordListBean> CREATOR = new Creator<ConsumerRecordListBean>() {
        @Override
        public ConsumerRecordListBean createFromParcel(Parcel in) {
            ConsumerRecordListBean recordListBean = new ConsumerRecordListBean();
            // PageBean's class loader is used to find its CREATOR. The result is null when page
            // was null at write time.
            recordListBean.page = in.readParcelable(PageBean.class.getClassLoader());
            // A new list is needed because readTypedList only fills an existing one.
            recordListBean.list = new ArrayList<>();
            in.readTypedList(recordListBean.list, ConsumerRecordBean.CREATOR);
            return recordListBean;
        }

        @Override
        public ConsumerRecordListBean[] newArray(int size) {
            return new ConsumerRecordListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(page, flags);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
