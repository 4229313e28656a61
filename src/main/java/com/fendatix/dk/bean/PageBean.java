/*
 * Read-only paging numbers that Android can pass between components as a Parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page info of a list: total is the number of pages, count the number of records.
 */
public class PageBean implements Parcelable {
    private int total;
    private int count;

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.count);
    }

    public static final Creator<PageBean> CREATOR = new Creator<PageBean>() {
        @Override
        public PageBean createFromParcel(Parcel source) {
            // Uses the implicit no-arg constructor and assigns the private fields directly, which
            // the nested creator may do; total is read before count, the order writeToParcel
            // writes them.
            PageBean bean = new PageBean();
            bean.total = source.readInt();
            bean.count = source.readInt();
            return bean;
        }

        @Override
        public PageBean[] newArray(int size) {
            return new PageBean[size];
        }
    };
}
