/*
 * Makes a paged list of OtherBookOrderBean records parcelable. The inherited page object is
 * written before the typed list, and CREATOR restores both in that order into a new instance.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OtherBookOrderListBean extends ListBean<OtherBookOrderBean> implements Parcelable{

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(page, flags);
    dest.writeTypedList(list);
  }

  public static final Creator<OtherBookOrderListBean> CREATOR = new Creator<OtherBookOrderListBean>() {
    @Override
    public OtherBookOrderListBean createFromParcel(Parcel source) {
      OtherBookOrderListBean object = new OtherBookOrderListBean();
      object.page = source.readParcelable(PageBean.class.getClassLoader());
      // A list must exist before readTypedList can fill it; each record is rebuilt through
      // OtherBookOrderBean.CREATOR, which in turn uses that class's protected Parcel constructor.
      object.list = new ArrayList<OtherBookOrderBean>();
      source.readTypedList(object.list, OtherBookOrderBean.CREATOR);
      return object;
    }

    @Override
    public OtherBookOrderListBean[] newArray(int size) {
      return new OtherBookOrderListBean[size];
    }
  };
}
