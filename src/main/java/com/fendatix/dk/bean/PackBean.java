/*
 * A package entry that serves as a WheelItem, showing itemName as its text and itemId as its
 * value. It also travels as a Parcelable together with its list of RestrictedTimeLineBean
 * intervals.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendatix.dk.ui.widget.WheelItem;

import java.util.List;

/**
 * 套餐信息
 */
public class PackBean extends WheelItem implements Parcelable {
    private int itemId;
    private String itemName;
    private String startTime;
    private int isShow;
    private List<RestrictedTimeLineBean> orders;

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getIsShow() {
        return isShow;
    }

    public List<RestrictedTimeLineBean> getOrders() {
        return orders;
    }

    @Override
    public String getText() {
        return itemName;
    }

    @Override
    public String getValue() {
        // Converts the int id to decimal text, so an itemId of 12 gives the value "12".
        return String.valueOf(itemId);
    }

    /**
     * The field order here must match writeToParcel exactly, with the list last on both sides.
     */
    protected PackBean(Parcel in) {
        itemId = in.readInt();
        itemName = in.readString();
        startTime = in.readString();
        isShow = in.readInt();
        // createTypedArrayList pairs with writeTypedList and uses RestrictedTimeLineBean.CREATOR
        // for each element; a list written as null comes back as null.
        orders = in.createTypedArrayList(RestrictedTimeLineBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(itemName);
        dest.writeString(startTime);
        dest.writeInt(isShow);
        dest.writeTypedList(orders);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackBean> CREATOR = new Creator<PackBean>() {
        @Override
        public PackBean createFromParcel(Parcel in) {
            return new PackBean(in);
        }

        @Override
        public PackBean[] newArray(int size) {
            return new PackBean[size];
        }
    };
}
