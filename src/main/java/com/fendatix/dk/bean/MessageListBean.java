/*
 * Makes a paged list of MessageBean entries parcelable. The inherited page object is written first
 * and the typed list second, and CREATOR reads them back in that order into a new instance.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageListBean extends ListBean<MessageBean> implements Parcelable {

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(page, flags);
    dest.writeTypedList(list);
  }

  public static final Creator<MessageListBean> CREATOR = new Creator<MessageListBean>() {
    @Override
    public MessageListBean createFromParcel(Parcel source) {
      MessageListBean object = new MessageListBean();
      object.page = source.readParcelable(PageBean.class.getClassLoader());
      // readTypedList fills an existing list, so one is created first; each element is rebuilt by
      // MessageBean.CREATOR.
      object.list = new ArrayList<>();
      source.readTypedList(object.list, MessageBean.CREATOR);
      return object;
    }

    @Override
    public MessageListBean[] newArray(int size) {
      return new MessageListBean[size];
    }
  };
}
