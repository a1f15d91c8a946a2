// Stand-in for the AMap location SDK (com.amap.api.location): positioning is unavailable on this host, so it reports "no fix". Written from this app's calls.
package com.amap.api.location;

import android.location.Location;

/** A location fix; error code 0 means success, anything else means no fix. */
public class AMapLocation extends Location {
    private int errorCode;
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAddress() {
        return address;
    }
}
