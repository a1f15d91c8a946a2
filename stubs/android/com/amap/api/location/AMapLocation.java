// Stand-in for the AMap location SDK (com.amap.api.location): positioning is unavailable on this host, so it reports "no fix". Written from this app's calls.
package com.amap.api.location;

import android.location.Location;

/** A location fix; error code 0 means success, anything else means no fix. */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "";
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

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
