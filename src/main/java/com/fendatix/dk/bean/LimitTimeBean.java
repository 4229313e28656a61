/*
 * Holds four integer limits with built-in defaults of 20, 60, 120 and 20 and moves them through a
 * Parcel as four ints. The no-argument constructor keeps the defaults, the four-argument
 * constructor replaces all of them, and CREATOR restores them by reading in write order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LimitTimeBean implements Parcelable {

  /**
   * These defaults hold only when the bean comes from the no-argument constructor and no setter is
   * called; unparceling replaces all four.
   */
  private int appTimerSep = 20;
  private int orderTimeMin = 60;
  private int preOrderTimeMin = 120;
  private int renewOrderTimeMin = 20;

  public LimitTimeBean() {
  }

  public LimitTimeBean(int appTimerSep, int orderTimeMin, int preOrderTimeMin,
                       int renewOrderTimeMin) {
    this.appTimerSep = appTimerSep;
    this.orderTimeMin = orderTimeMin;
    this.preOrderTimeMin = preOrderTimeMin;
    this.renewOrderTimeMin = renewOrderTimeMin;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcel values are positional, so this order must match the reads in CREATOR exactly;
    // swapping two lines on one side would silently exchange two int values with no error.
    dest.writeInt(this.appTimerSep);
    dest.writeInt(this.orderTimeMin);
    dest.writeInt(this.preOrderTimeMin);
    dest.writeInt(this.renewOrderTimeMin);
  }

  public int getAppTimerSep() {
    return appTimerSep;
  }

  public void setAppTimerSep(int appTimerSep) {
    this.appTimerSep = appTimerSep;
  }

  public int getOrderTimeMin() {
    return orderTimeMin;
  }

  public void setOrderTimeMin(int orderTimeMin) {
    this.orderTimeMin = orderTimeMin;
  }

  public int getPreOrderTimeMin() {
    return preOrderTimeMin;
  }

  public void setPreOrderTimeMin(int preOrderTimeMin) {
    this.preOrderTimeMin = preOrderTimeMin;
  }

  public int getRenewOrderTimeMin() {
    return renewOrderTimeMin;
  }

  public void setRenewOrderTimeMin(int renewOrderTimeMin) {
    this.renewOrderTimeMin = renewOrderTimeMin;
  }

  public static final Creator<LimitTimeBean> CREATOR = new Creator<LimitTimeBean>() {
    @Override
    public LimitTimeBean createFromParcel(Parcel in) {
      // Starts from a default-valued instance, but every field is then overwritten from the
      // parcel, so the defaults never survive unparceling.
      LimitTimeBean object = new LimitTimeBean();
      object.appTimerSep = in.readInt();
      object.orderTimeMin = in.readInt();
      object.preOrderTimeMin = in.readInt();
      object.renewOrderTimeMin = in.readInt();
      return object;
    }

    @Override
    public LimitTimeBean[] newArray(int size) {
      return new LimitTimeBean[size];
    }
  };

}
