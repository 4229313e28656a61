// Stand-in for AMap 3D map SDK's BitmapDescriptorFactory: images for markers (the stand-in map draws none).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    /**
     * The resource id is ignored; the real factory loads that image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
