/*
 * Describes one car, including a nested CarModelBean and two typed lists, restrs and orders, and
 * carries it across Parcels. The protected Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them: mealPrice first, then the restrs list, then the scalar fields,
 * and the orders list last. The CREATOR hands each Parcel to that constructor. Any change to the
 * fields must be made in both places at the same positions.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UnitCarsBean implements Parcelable {

    public static final Creator<UnitCarsBean> CREATOR = new Creator<UnitCarsBean>() {
        @Override
        public UnitCarsBean createFromParcel(Parcel in) {
            return new UnitCarsBean(in);
        }

        @Override
        public UnitCarsBean[] newArray(int size) {
            return new UnitCarsBean[size];
        }
    };

    /**
     * mealPrice is written first and read first, ahead of the restrs list.
     */
    private double mealPrice;
    private String speed;
    private String carno;
    private CarModelBean carmodel;
    private String number;
    private String oil;
    private long id;
    private String endurance;
    private int color;
    private String power;
    private String ischarging;
    private String evBattery;

    /**
     * images and previewimg are both plain strings written one after the other.
     */
    private String images;
    //图片
    private String previewimg;
    //网格ID
    private long outletsId;
    //网格名称
    private String outletsName;
    //纬度
    private double outletsLatitude;
    //经度
    private double outletsLongitude;
    //短租每天租金
    private double feePerDay;
    //分时租每分钟租金
    private double feePerMin;
    /**
     * Both lists are parcelled with writeTypedList, so their element classes need CREATOR fields
     * that match their own writeToParcel.
     */
    private List<RestrictedTimeLineBean> restrs;
    private List<OrderTimeLineBean> orders;

    public double getMealPrice() {
        return mealPrice;
    }

    public void setMealPrice(double mealPrice) {
        this.mealPrice = mealPrice;
    }

    public List<RestrictedTimeLineBean> getRestrs() {
        return restrs;
    }

    public void setRestrs(List<RestrictedTimeLineBean> restrs) {
        this.restrs = restrs;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public CarModelBean getCarmodel() {
        return carmodel;
    }

    public void setCarmodel(CarModelBean carmodel) {
        this.carmodel = carmodel;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEndurance() {
        return endurance;
    }

    public void setEndurance(String endurance) {
        this.endurance = endurance;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getIscharging() {
        return ischarging;
    }

    public void setIscharging(String ischarging) {
        this.ischarging = ischarging;
    }

    public List<OrderTimeLineBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderTimeLineBean> orders) {
        this.orders = orders;
    }

    public String getEvBattery() {
        return evBattery;
    }

    public void setEvBattery(String evBattery) {
        this.evBattery = evBattery;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPreviewimg() {
        return previewimg;
    }

    public void setPreviewimg(String previewimg) {
        this.previewimg = previewimg;
    }

    public long getOutletsId() {
        return outletsId;
    }

    public void setOutletsId(long outletsId) {
        this.outletsId = outletsId;
    }

    public double getOutletsLatitude() {
        return outletsLatitude;
    }

    public void setOutletsLatitude(double outletsLatitude) {
        this.outletsLatitude = outletsLatitude;
    }

    public double getOutletsLongitude() {
        return outletsLongitude;
    }

    public void setOutletsLongitude(double outletsLongitude) {
        this.outletsLongitude = outletsLongitude;
    }

    public String getOutletsName() {
        return outletsName;
    }

    public void setOutletsName(String outletsName) {
        this.outletsName = outletsName;
    }

    public double getFeePerDay() {
        return feePerDay;
    }

    /**
     * The long argument is widened to the double field.
     */
    public void setFeePerDay(long feePerDay) {
        this.feePerDay = feePerDay;
    }

    public double getFeePerMin() {
        return feePerMin;
    }

    public void setFeePerMin(long feePerMin) {
        this.feePerMin = feePerMin;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg constructor.
     */
    public UnitCarsBean() {
        super();
    }

    /**
     * Called from CREATOR.createFromParcel. It must mirror writeToParcel call for call.
     */
    protected UnitCarsBean(Parcel in) {
        mealPrice = in.readDouble();
        // restrs is the second value in the parcel, right after mealPrice, even though it is
        // declared near the end. createTypedArrayList returns null when a null list was written
        // and an empty list when an empty one was.
        restrs = in.createTypedArrayList(RestrictedTimeLineBean.CREATOR);
        speed = in.readString();
        carno = in.readString();
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // CarModelBean's class loader. A null carmodel comes back as null.
        carmodel = in.readParcelable(CarModelBean.class.getClassLoader());
        number = in.readString();
        oil = in.readString();
        id = in.readLong();
        endurance = in.readString();
        color = in.readInt();
        power = in.readString();
        ischarging = in.readString();
        evBattery = in.readString();
        images = in.readString();
        previewimg = in.readString();
        outletsId = in.readLong();
        outletsName = in.readString();
        outletsLatitude = in.readDouble();
        outletsLongitude = in.readDouble();
        // feePerDay and feePerMin are read as doubles, matching the writeDouble calls, whatever
        // type their setters take.
        feePerDay = in.readDouble();
        feePerMin = in.readDouble();
        // orders is the last value in the parcel; anything read after it would get no data.
        orders = in.createTypedArrayList(OrderTimeLineBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.mealPrice);
        // Writes the list length and then each element through its own writeToParcel. A null list
        // is written as a null marker.
        dest.writeTypedList(this.restrs);
        dest.writeString(this.speed);
        dest.writeString(this.carno);
        dest.writeParcelable(this.carmodel, flags);
        dest.writeString(this.number);
        dest.writeString(this.oil);
        dest.writeLong(this.id);
        dest.writeString(this.endurance);
        dest.writeInt(this.color);
        dest.writeString(this.power);
        dest.writeString(this.ischarging);
        dest.writeString(this.evBattery);
        dest.writeString(this.images);
        dest.writeString(this.previewimg);
        dest.writeLong(this.outletsId);
        dest.writeString(this.outletsName);
        dest.writeDouble(this.outletsLatitude);
        dest.writeDouble(this.outletsLongitude);
        dest.writeDouble(this.feePerDay);
        dest.writeDouble(this.feePerMin);
        // Must stay last so it lines up with the final read in the Parcel constructor.
        dest.writeTypedList(this.orders);
    }


}
