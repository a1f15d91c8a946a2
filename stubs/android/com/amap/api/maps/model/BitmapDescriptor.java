// Stand-in for the AMap 3D map SDK (com.amap.api.maps): no map is drawn; it keeps markers and the camera. Written from this app's calls.
package com.amap.api.maps.model;

/** A marker icon: nothing is drawn here. */
public class BitmapDescriptor {
}
