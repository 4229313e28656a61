/*
 * Extends ListBean with a RemindSettingMap and carries all three values across Parcels.
 * writeToParcel writes remindSettingMap, then page, then the list of UnitCarsBean, and the
 * protected constructor reads them back in that order.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitCarsListBean extends ListBean<UnitCarsBean>  implements Parcelable {
    public static final Creator<UnitCarsListBean> CREATOR = new Creator<UnitCarsListBean>() {
        @Override
        public UnitCarsListBean createFromParcel(Parcel in) {
            return new UnitCarsListBean(in);
        }

        @Override
        public UnitCarsListBean[] newArray(int size) {
            return new UnitCarsListBean[size];
        }
    };

    /**
     * Parcelled first, ahead of the inherited page and list.
     */
    private RemindSettingMap remindSettingMap;

    protected UnitCarsListBean(Parcel in) {
        // Must be the first read because writeToParcel writes remindSettingMap first.
        remindSettingMap = in.readParcelable(RemindSettingMap.class.getClassLoader());
        // read back everything writeToParcel writes, in the same order
        page = in.readParcelable(PageBean.class.getClassLoader());
        // Builds a new ArrayList through UnitCarsBean.CREATOR and assigns it to the inherited
        // list. A null list that was written comes back as null.
        list = in.createTypedArrayList(UnitCarsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor.
        dest.writeParcelable(remindSettingMap, flags);
        dest.writeParcelable(page, flags);
        dest.writeTypedList(list);
    }

    public RemindSettingMap getRemindSettingMap() {
        return remindSettingMap;
    }

    public void setRemindSettingMap(RemindSettingMap remindSettingMap) {
        this.remindSettingMap = remindSettingMap;
    }


}
