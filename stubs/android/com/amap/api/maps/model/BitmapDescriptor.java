// Stand-in for the AMap 3D map SDK (com.amap.api.maps): no map is drawn; it keeps markers and the camera. Written from this app's calls.
package com.amap.api.maps.model;

/** A marker icon: here only the hue of a default marker. */
public class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
