// Stand-in for the AMap location SDK (com.amap.api.location): positioning is unavailable on this host, so it reports "no fix". Written from this app's calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
