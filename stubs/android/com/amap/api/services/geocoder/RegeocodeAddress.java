// Stand-in for the AMap search SDK (com.amap.api.services): geocoding is unavailable on this host. Written from this app's calls.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
