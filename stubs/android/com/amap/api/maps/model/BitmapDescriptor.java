// Stand-in for AMap 3D map SDK's BitmapDescriptor: a marker's image (the stand-in map draws none).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
}
