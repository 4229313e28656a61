// Stand-in for AMap search SDK's DrivePath: a driving route that RouteSearch computed, step by step.
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * There are no toll or strategy figures here, unlike AMap's DrivePath, which reports them.
 */
public class DrivePath extends Path {
    private final ArrayList<DriveStep> steps;

    DrivePath(float distance, long duration, ArrayList<DriveStep> steps) {
        super(distance, duration);
        this.steps = steps;
    }

    @SuppressWarnings("unchecked")
    DrivePath(Parcel in) {
        super(in);
        steps = (ArrayList<DriveStep>) in.readSerializable();
    }

    public List<DriveStep> getSteps() { return steps; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(steps);
    }

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        public DrivePath createFromParcel(Parcel in) { return new DrivePath(in); }
        public DrivePath[] newArray(int size) { return new DrivePath[size]; }
    };
}
