/*
 * Result bean whose data is a string-keyed map. The map is parcelled together with the inherited
 * success, code and text, so a copy read back keeps all four.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

@SuppressWarnings("unused")
public class CommonResultBean<T> extends CommonDataBean implements Parcelable {
    public static final Creator<CommonResultBean> CREATOR = new Creator<CommonResultBean>() {
        @Override
        @SuppressWarnings("unchecked")
        public CommonResultBean createFromParcel(Parcel in) {
            CommonResultBean bean = new CommonResultBean();
            // readBooleanArray needs an array of the same length that was written, so this
            // one-element array matches the single-element array in writeToParcel.
            boolean[] datas = new boolean[1];
            in.readBooleanArray(datas);
            bean.success = datas[0];
            bean.code = in.readString();
            bean.text = in.readString();
            // Map values go through Parcel's generic value encoding, so each value must be a type
            // that encoding supports.
            bean.data = in.readHashMap(HashMap.class.getClassLoader());
            return bean;
        }

        @Override
        public CommonResultBean[] newArray(int size) {
            return new CommonResultBean[size];
        }
    };
    private HashMap<String, T> data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order success, code, text, data is the format the CREATOR above reads back.
        dest.writeBooleanArray(new boolean[]{success});
        dest.writeString(code);
        dest.writeString(text);
        dest.writeMap(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public HashMap<String, T> getData() {
        return data;
    }

    public void setData(HashMap<String, T> data) {
        this.data = data;
    }

}
