/*
 * Carries two order parameters across a Parcel: an int named inNightMeals and a long time value.
 * writeToParcel writes the int before the long, and the Parcel constructor that CREATOR calls
 * reads them in that same order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下单参数
 */

public class OrderParamsBean implements Parcelable {


  public long getCurrentTime() {
    return currentTime;
  }

  public void setCurrentTime(long currentTime) {
    this.currentTime = currentTime;
  }

  private long currentTime;
  private int inNightMeals;

  public int getInNightMeals() {
    return inNightMeals;
  }

  public void setInNightMeals(int inNightMeals) {
    this.inNightMeals = inNightMeals;
  }

  public OrderParamsBean() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The int goes first even though currentTime is declared first; the Parcel constructor mirrors
    // this order, so both sides must change together or the long would be read from the int's
    // bytes.
    dest.writeInt(this.inNightMeals);
    dest.writeLong(this.currentTime);
  }

  protected OrderParamsBean(Parcel in) {
    this.inNightMeals = in.readInt();
    this.currentTime = in.readLong();
  }

  public static final Creator<OrderParamsBean> CREATOR = new Creator<OrderParamsBean>() {
    @Override
    public OrderParamsBean createFromParcel(Parcel source) {
      return new OrderParamsBean(source);
    }

    @Override
    public OrderParamsBean[] newArray(int size) {
      return new OrderParamsBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
