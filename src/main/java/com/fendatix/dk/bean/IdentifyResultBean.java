/*
 * Wraps an IdentifyListBean as the data payload of a CommonDataBean response and parcels only that
 * payload, as one nested parcelable written and read back through its own CREATOR.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentifyResultBean extends CommonDataBean implements Parcelable {
  private IdentifyListBean data;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only data goes into the parcel; fields inherited from CommonDataBean are not written here,
    // and a null data is read back as null.
    dest.writeParcelable(this.data, flags);
  }

  public IdentifyListBean getData() {
    return this.data;
  }

  public void setData(IdentifyListBean data) {
    this.data = data;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<IdentifyResultBean> CREATOR = new Creator<IdentifyResultBean>() {
    @Override
    public IdentifyResultBean createFromParcel(Parcel source) {
      IdentifyResultBean object = new IdentifyResultBean();
      object.data = source.readParcelable(IdentifyListBean.class.getClassLoader());
      return object;
    }

    @Override
    public IdentifyResultBean[] newArray(int size) {
      return new IdentifyResultBean[size];
    }
  };
}
