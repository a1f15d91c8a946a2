// Stand-in for the AMap 3D map SDK (com.amap.api.maps): no map is drawn; it keeps markers and the camera. Written from this app's calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The map of a MapView: its markers and its camera (null until first moved). */
public class AMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.getCameraPosition();
    }

    /** No animation here: the camera ends where the update says at once. */
    public void animateCamera(CameraUpdate update) {
        camera = update.getCameraPosition();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }
}
