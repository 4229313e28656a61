/*
 * Wraps an OtherBookOrderListBean as the data payload of a CommonDataBean response. Only that
 * payload crosses the Parcel, written and read back as one nested parcelable.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherBookOrderListRresultBean extends CommonDataBean implements Parcelable{
  private OtherBookOrderListBean data;

  public OtherBookOrderListBean getData() {
    return data;
  }

  public void setData(OtherBookOrderListBean data) {
    this.data = data;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Inherited CommonDataBean fields are not written here, so only data is restored after
    // unparceling, and a null data comes back as null.
    dest.writeParcelable(this.data, flags);
  }

  public static final Creator<OtherBookOrderListRresultBean> CREATOR = new Creator<OtherBookOrderListRresultBean>() {
    @Override
    public OtherBookOrderListRresultBean createFromParcel(Parcel source) {
      OtherBookOrderListRresultBean object = new OtherBookOrderListRresultBean();
      object.data = source.readParcelable(OtherBookOrderListRresultBean.class.getClassLoader());
      return object;
    }

    @Override
    public OtherBookOrderListRresultBean[] newArray(int size) {
      return new OtherBookOrderListRresultBean[size];
    }
  };
}
