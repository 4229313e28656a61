/*
 * Parcelable pairing an integer user type with an AuthInfoBean, so both can be passed between
 * Android components in one Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, the int first and then the nested parcelable, because the Parcel format carries no
 * field names.
 */
package com.fendatix.dk.carpool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAutoTypeBean implements Parcelable {

    private int userType;
    private AuthInfoBean authInfo;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public AuthInfoBean getAuthInfoBean() {
        return authInfo;
    }

    public void setAuthInfoBean(AuthInfoBean authInfoBean) {
        this.authInfo = authInfoBean;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userType);
        dest.writeParcelable(this.authInfo, flags);
    }

    public UserAutoTypeBean() {
    }

    protected UserAutoTypeBean(Parcel in) {
        this.userType = in.readInt();
        // The class loader of AuthInfoBean is supplied so that the nested parcelable's Creator can
        // be found while unmarshalling.
        this.authInfo = in.readParcelable(AuthInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserAutoTypeBean> CREATOR = new Parcelable.Creator<UserAutoTypeBean>() {
        @Override
        public UserAutoTypeBean createFromParcel(Parcel source) {
            return new UserAutoTypeBean(source);
        }

        @Override
        public UserAutoTypeBean[] newArray(int size) {
            return new UserAutoTypeBean[size];
        }
    };
    }
