// Stand-in for AMap search SDK's Path: a planned route's length (metres) and time (seconds).
// The stand-in's paths travel in the parcel as their own fields, their steps as one serialized list.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class Path implements Parcelable {
    private final float distance;
    private final long duration;

    Path(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    Path(Parcel in) {
        this(in.readFloat(), in.readLong());
    }

    public float getDistance() { return distance; }
    public long getDuration() { return duration; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeLong(duration);
    }
}
