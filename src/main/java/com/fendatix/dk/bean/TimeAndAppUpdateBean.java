/*
 * Pairs a LimitTimeBean and an AppVersonBean in one Parcelable. writeToParcel writes args and then
 * update, and the CREATOR reads them back in the same order, each with its own class's loader.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeAndAppUpdateBean implements Parcelable {

    public static final Creator<TimeAndAppUpdateBean> CREATOR = new Creator<TimeAndAppUpdateBean>() {
        @Override
        public TimeAndAppUpdateBean createFromParcel(Parcel source) {
            TimeAndAppUpdateBean bean=new TimeAndAppUpdateBean();
            // args is read first because writeToParcel writes it first. Swapping these two reads
            // would try to rebuild each object from the other's bytes.
            bean.args = source.readParcelable(LimitTimeBean.class.getClassLoader());
            // A null update written by writeParcelable is read back as null, so callers must allow
            // for a missing update.
            bean.update=source.readParcelable(AppVersonBean.class.getClassLoader());
            return bean;
        }

        @Override
        public TimeAndAppUpdateBean[] newArray(int size) {
            return new TimeAndAppUpdateBean[size];
        }
    };


    private LimitTimeBean args;
    private AppVersonBean update;

    public LimitTimeBean getArgs() {
        return args;
    }

    public void setArgs(LimitTimeBean args) {
        this.args = args;
    }

    public AppVersonBean getUpdate() {
        return update;
    }

    public void setUpdate(AppVersonBean update) {
        this.update = update;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, args then update, is the read order in the CREATOR.
        dest.writeParcelable(this.args,flags);
        dest.writeParcelable(this.update,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
