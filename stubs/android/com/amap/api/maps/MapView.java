// Stand-in for AMap 3D map SDK's MapView (its renderer is native and can't load here): a plain
// view with a map-coloured background that holds the in-memory AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) { }

    /** The map asks its LocationSource for positions again, as the real map does on resuming. */
    public void onResume() { getMap().activateLocation(); }

    /**
     * Empty here, while the real MapView pauses and releases its native map renderer.
     */
    public void onPause() { }

    public void onDestroy() { }

    public void onSaveInstanceState(Bundle outState) { }
}
