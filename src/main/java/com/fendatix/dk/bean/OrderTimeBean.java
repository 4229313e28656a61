/*
 * Carries an order's start and finish values plus the take and return outlet ids and names across
 * a Parcel. writeToParcel and the protected Parcel constructor handle the six fields in the same
 * mixed long and string order, and CREATOR only delegates to that constructor.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderTimeBean implements Parcelable {
  /**
   * start and finish are plain longs; nothing here fixes their unit or requires start to come
   * before finish.
   */
  private long start;
  private long finish;
  private long takeOutlets;
  private String takeOutletsName;
  private long retOutlets;
  private String retOutletsName;


  public long getStart() {
    return start;
  }

  public void setStart(long start) {
    this.start = start;
  }

  public long getFinish() {
    return finish;
  }

  public void setFinish(long finish) {
    this.finish = finish;
  }

  public long getRetOutlets() {
    return retOutlets;
  }

  public void setRetOutlets(long retOutlets) {
    this.retOutlets = retOutlets;
  }

  public String getRetOutletsName() {
    return retOutletsName;
  }

  public void setRetOutletsName(String retOutletsName) {
    this.retOutletsName = retOutletsName;
  }

  public long getTakeOutlets() {
    return takeOutlets;
  }

  public void setTakeOutlets(long takeOutlets) {
    this.takeOutlets = takeOutlets;
  }

  public String getTakeOutletsName() {
    return takeOutletsName;
  }

  public void setTakeOutletsName(String takeOutletsName) {
    this.takeOutletsName = takeOutletsName;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is start, finish, take id, take name, return id, return name. The protected
    // constructor reads exactly this sequence, and because Parcel is positional, reordering one
    // side alone shifts every later value into the wrong field.
    dest.writeLong(this.start);
    dest.writeLong(this.finish);
    dest.writeLong(this.takeOutlets);
    dest.writeString(this.takeOutletsName);
    dest.writeLong(this.retOutlets);
    dest.writeString(this.retOutletsName);
  }

  public OrderTimeBean() {
  }

  protected OrderTimeBean(Parcel in) {
    this.start = in.readLong();
    this.finish = in.readLong();
    this.takeOutlets = in.readLong();
    // readString returns null when a null name was written, so both names can be null after
    // unparceling.
    this.takeOutletsName = in.readString();
    this.retOutlets = in.readLong();
    this.retOutletsName = in.readString();
  }

  public static final Creator<OrderTimeBean> CREATOR = new Creator<OrderTimeBean>() {
    @Override
    public OrderTimeBean createFromParcel(Parcel source) {
      return new OrderTimeBean(source);
    }

    @Override
    public OrderTimeBean[] newArray(int size) {
      return new OrderTimeBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
