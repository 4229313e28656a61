/*
 * Makes a paged list of IdentifyBean entries parcelable. writeToParcel writes the inherited page
 * object and then the typed list, and CREATOR reads them back in that same order into a fresh
 * instance.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IdentifyListBean extends ListBean<IdentifyBean> implements Parcelable{

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(page, flags);
    dest.writeTypedList(list);
  }

  public static final Creator<IdentifyListBean> CREATOR = new Creator<IdentifyListBean>() {
    @Override
    public IdentifyListBean createFromParcel(Parcel source) {
      IdentifyListBean object = new IdentifyListBean();
      object.page = source.readParcelable(PageBean.class.getClassLoader());
      // A new list is needed because readTypedList fills an existing list rather than creating
      // one; each entry is rebuilt through IdentifyBean.CREATOR, so IdentifyBean must write its
      // own fields in the order its CREATOR reads them.
      object.list = new ArrayList<IdentifyBean>();
      source.readTypedList(object.list, IdentifyBean.CREATOR);
      return object;
    }

    @Override
    public IdentifyListBean[] newArray(int size) {
      return new IdentifyListBean[size];
    }
  };
}
