// Stand-in for the AMap 3D map SDK (com.amap.api.maps): no map is drawn; it keeps markers and the camera. Written from this app's calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    public CameraPosition getCameraPosition() {
        return position;
    }
}
