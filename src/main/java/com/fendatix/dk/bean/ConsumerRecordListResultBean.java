/*
 * Result wrapper whose data is a ConsumerRecordListBean. Only that nested object goes into the
 * parcel, written with its class name so CREATOR can rebuild it, or get null back if data was
 * null.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>消费记录信息列表</p>
 */
@SuppressWarnings("unused")
public class ConsumerRecordListResultBean extends CommonDataBean implements Parcelable {
    /**
     * 消费记录信息列表
     */
    private ConsumerRecordListBean data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConsumerRecordListResultBean> CREATOR = new Creator<ConsumerRecordListResultBean>() {
        @Override
        public ConsumerRecordListResultBean createFromParcel(Parcel in) {
            ConsumerRecordListResultBean bean = new ConsumerRecordListResultBean();
            // This class's loader finds ConsumerRecordListBean by name. A null written in
            // writeToParcel reads back here as null.
            bean.data = in.readParcelable(ConsumerRecordListResultBean.class.getClassLoader());
            return bean;
        }

        @Override
        public ConsumerRecordListResultBean[] newArray(int size) {
            return new ConsumerRecordListResultBean[size];
        }
    };

    public ConsumerRecordListBean getData() {
        return data;
    }

    public void setData(ConsumerRecordListBean data) {
        this.data = data;
    }

}
