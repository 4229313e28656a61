/*
 * Holds one booking record of ten fields (a start time string, two int ids and several name,
 * phone, plate and image strings) and moves it through a Parcel. The protected Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR delegates to it. No
 * public constructor is declared, so code outside this package and its subclasses gets instances
 * only through CREATOR.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherBookOrderBean implements Parcelable {

  /**
   * Kept as a raw String and never parsed here, so its format is whatever the producer supplied.
   */
  private String startTime;
  private int id;
  private String groupName;
  private String carmodelname;

  private String personMoblie;
  private String csoName;
  /**
   * 租赁点id
   */
  private int outletsId;
  /**
   * 车牌号
   */
  private String carno;
  private String carmodelImage;

  private String userName;


  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getCarmodelname() {
    return carmodelname;
  }

  public void setCarmodelname(String carmodelname) {
    this.carmodelname = carmodelname;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public String getPersonMoblie() {
    return personMoblie;
  }

  public void setPersonMoblie(String personMoblie) {
    this.personMoblie = personMoblie;
  }

  public String getCsoName() {
    return csoName;
  }

  public void setCsoName(String csoName) {
    this.csoName = csoName;
  }

  public int getOutletsId() {
    return outletsId;
  }

  public void setOutletsId(int outletsId) {
    this.outletsId = outletsId;
  }

  public String getCarno() {
    return carno;
  }

  public void setCarno(String carno) {
    this.carno = carno;
  }


  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }


  public String getCarmodelImage() {
    return carmodelImage;
  }

  public void setCarmodelImage(String carmodelImage) {
    this.carmodelImage = carmodelImage;
  }

  /**
   * Read order is startTime, id, groupName, carmodelname, personMoblie, csoName, outletsId, carno,
   * carmodelImage, userName. It must match writeToParcel line for line, since ints and strings are
   * read back by position, not by name.
   */
  protected OtherBookOrderBean(Parcel in) {
    this.startTime = in.readString();
    this.id = in.readInt();
    this.groupName = in.readString();
    this.carmodelname = in.readString();
    this.personMoblie = in.readString();
    this.csoName = in.readString();
    this.outletsId = in.readInt();
    this.carno = in.readString();
    this.carmodelImage = in.readString();
    this.userName = in.readString();
  }

  public static final Creator<OtherBookOrderBean> CREATOR = new Creator<OtherBookOrderBean>() {
    @Override
    public OtherBookOrderBean createFromParcel(Parcel source) {
      return new OtherBookOrderBean(source);
    }

    @Override
    public OtherBookOrderBean[] newArray(int size) {
      return new OtherBookOrderBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Uses the same ten-field order as the Parcel constructor; a new field must go in at the same
    // position on both sides, or every value after it shifts.
    dest.writeString(this.startTime);
    dest.writeInt(this.id);
    dest.writeString(this.groupName);
    dest.writeString(this.carmodelname);
    dest.writeString(this.personMoblie);
    dest.writeString(this.csoName);
    dest.writeInt(this.outletsId);
    dest.writeString(this.carno);
    dest.writeString(this.carmodelImage);
    dest.writeString(this.userName);
  }
}
