/*
 * Sub-order entry for a custom car order: three long ids followed by three strings for car number,
 * model name and car no. CREATOR builds it with the implicit public constructor and assigns fields
 * directly, reading three longs then three strings in the order writeToParcel writes them.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定制车订单子单信息
 */
@SuppressWarnings("unused")
public class CustomOrderBean implements Parcelable {
    private long orderId;
    private long unitOrderId;
    private long car;
    private String carnumber;
    private String carmodelname;
    private String carno;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderId);
        dest.writeLong(unitOrderId);
        dest.writeLong(car);
        dest.writeString(carnumber);
        dest.writeString(carmodelname);
        dest.writeString(carno);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Being inside the class, this creator sets the private fields without setters. Adding a field
     * means a matching read here and a write above, both at the same position.
     */
    public static final Creator<CustomOrderBean>   CREATOR = new Creator<CustomOrderBean>() {
        @Override
        public CustomOrderBean createFromParcel(Parcel in) {
            CustomOrderBean bean = new CustomOrderBean();
            bean.orderId = in.readLong();
            bean.unitOrderId = in.readLong();
            // car is a long, read with readLong like the two ids before it. Changing its type
            // means changing both the read and the write.
            bean.car = in.readLong();
            bean.carnumber = in.readString();
            bean.carmodelname = in.readString();
            bean.carno = in.readString();
            return bean;
        }

        @Override
        public CustomOrderBean[] newArray(int size) {
            return new CustomOrderBean[size];
        }
    };

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getUnitOrderId() {
        return unitOrderId;
    }

    public void setUnitOrderId(long unitOrderId) {
        this.unitOrderId = unitOrderId;
    }

    public long getCar() {
        return car;
    }

    public void setCar(long car) {
        this.car = car;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getCarmodelname() {
        return carmodelname;
    }

    public void setCarmodelname(String carmodelname) {
        this.carmodelname = carmodelname;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }
}
