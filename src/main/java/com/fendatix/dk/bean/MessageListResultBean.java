/*
 * Wraps a MessageListBean as the data payload of a CommonDataBean response. Only that payload is
 * parceled, as a single nested parcelable that CREATOR reads back.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageListResultBean extends CommonDataBean implements Parcelable{
  private MessageListBean data;

  public MessageListBean getData() {
    return data;
  }

  public void setData(MessageListBean data) {
    this.data = data;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Inherited CommonDataBean fields are not written; a null data comes back as null after
    // unparceling.
    dest.writeParcelable(this.data, flags);
  }

  public static final Creator<MessageListResultBean> CREATOR = new Creator<MessageListResultBean>() {
    @Override
    public MessageListResultBean createFromParcel(Parcel source) {
      MessageListResultBean object = new MessageListResultBean();
      object.data = source.readParcelable(MessageListResultBean.class.getClassLoader());
      return object;
    }

    @Override
    public MessageListResultBean[] newArray(int size) {
      return new MessageListResultBean[size];
    }
  };
}
