// Stand-in for AMap 3D map SDK's AMap (its renderer is native and can't load here). It keeps the
// markers, lines, areas, camera and my-location state in memory. Camera changes take effect at once
// (animations too) and go to the camera listener; newLatLngBounds centres the box and zooms in as far
// as it fits in the MapView less the padding. With the my-location layer on and a LocationSource
// set, the source is activated (again on MapView.onResume), and each position it reports moves the
// camera there unless the style only shows it. The map reports itself loaded right after the
// listener is set. getPolylines() is the stand-in's own, for tests.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    /**
     * This returns every marker added, unlike the real AMap, which lists only the markers inside
     * the visible screen area.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight()); }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        if (update.bounds != null) {
            LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double fit = Math.min((view.getWidth() - 2 * update.padding) / (ne.longitude - sw.longitude),
                    (view.getHeight() - 2 * update.padding) / (ne.latitude - sw.latitude)) / Projection.pixelsPerDegree(0);
            if (fit > 0) zoom = (float) Math.max(3, Math.min(20, Math.log(fit) / Math.log(2)));
        }
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * Here the camera jumps to the new position and onFinish runs before this returns, unlike the
     * real AMap, which animates over durationMs and calls onFinish when the animation ends.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }

    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public void setMyLocationType(int type) { myLocationStyle.myLocationType(type); }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activateLocation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) activateLocation();
        else if (locationSource != null) locationSource.deactivate();
    }

    void activateLocation() {
        if (myLocationEnabled && locationSource != null)
            locationSource.activate(location -> {
                if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW)
                    moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            });
    }

    /**
     * Here onMapLoaded is posted to the main looper at once, unlike the real AMap, which calls it
     * only after the map has finished loading.
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onMapLoaded);
    }

    /**
     * The adapter and the listeners below are ignored here, so no info window, marker tap or map
     * touch ever reaches app code, unlike the real AMap.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { }

    public void setOnMapTouchListener(OnMapTouchListener listener) { }

    /**
     * Custom map styles are ignored here; the real AMap applies them to the map it renders.
     */
    public void setMapCustomEnable(boolean enabled) { }

    public void setCustomMapStylePath(String path) { }
}
