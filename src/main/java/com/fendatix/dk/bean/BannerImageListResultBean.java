/*
 * Wraps a BannerImageListBean as the data of a result whose other fields come from CommonDataBean.
 * Only that one nested object goes into the parcel.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerImageListResultBean extends CommonDataBean implements Parcelable {
    private BannerImageListBean data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested bean's class name and contents, or a null marker when data is null.
        // This lets readParcelable in CREATOR find BannerImageListBean.CREATOR or return null.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerImageListResultBean> CREATOR = new Creator<BannerImageListResultBean>() {
        @Override
        public BannerImageListResultBean createFromParcel(Parcel in) {
            BannerImageListResultBean bean = new BannerImageListResultBean();
            // This class's loader is used to locate BannerImageListBean by the name written into
            // the parcel.
            bean.data = in.readParcelable(BannerImageListResultBean.class.getClassLoader());
            return bean;
        }

        @Override
        public BannerImageListResultBean[] newArray(int size) {
            return new BannerImageListResultBean[size];
        }
    };

    public BannerImageListBean getData() {
        return data;
    }

    public void setData(BannerImageListBean data) {
        this.data = data;
    }
}
