// Stand-in for the AMap search SDK (com.amap.api.services): geocoding is unavailable on this host. Written from this app's calls.
package com.amap.api.services.geocoder;

import android.content.Context;

/** Holds the listener; no search is sent from here (the app starts none). */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }
}
