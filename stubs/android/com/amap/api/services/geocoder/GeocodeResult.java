// Stand-in for AMap search SDK's GeocodeResult (the tree only receives it in a callback it ignores).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
