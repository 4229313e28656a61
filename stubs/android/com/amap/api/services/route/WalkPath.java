// Stand-in for AMap search SDK's WalkPath: a walking route that RouteSearch computed, step by step.
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class WalkPath extends Path {
    private final ArrayList<WalkStep> steps;

    WalkPath(float distance, long duration, ArrayList<WalkStep> steps) {
        super(distance, duration);
        this.steps = steps;
    }

    @SuppressWarnings("unchecked")
    WalkPath(Parcel in) {
        super(in);
        steps = (ArrayList<WalkStep>) in.readSerializable();
    }

    public List<WalkStep> getSteps() { return steps; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(steps);
    }

    public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
        public WalkPath createFromParcel(Parcel in) { return new WalkPath(in); }
        public WalkPath[] newArray(int size) { return new WalkPath[size]; }
    };
}
