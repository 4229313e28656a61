/*
 * Parcelable wrapper for a single white-list flag, which is packed into one byte when written and
 * restored from that byte through CREATOR.
 */
package com.fendatix.dk.carpool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WhiteListBean implements Parcelable {
    /**
     * 白名单标识
     */
    private boolean isWhiteUser;

    public boolean isWhiteUser() {
        return isWhiteUser;
    }

    public void setWhiteUser(boolean whiteUser) {
        isWhiteUser = whiteUser;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel boolean is written here as a byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isWhiteUser ? (byte) 1 : (byte) 0);
    }

    public WhiteListBean() {
    }

    protected WhiteListBean(Parcel in) {
        // Any non-zero byte reads back as true, so only 0 yields false.
        this.isWhiteUser = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WhiteListBean> CREATOR = new Parcelable.Creator<WhiteListBean>() {
        @Override
        public WhiteListBean createFromParcel(Parcel source) {
            return new WhiteListBean(source);
        }

        @Override
        public WhiteListBean[] newArray(int size) {
            return new WhiteListBean[size];
        }
    };
    }
