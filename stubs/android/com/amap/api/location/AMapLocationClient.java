// Stand-in for the AMap location SDK (com.amap.api.location): positioning is unavailable on this host, so it reports "no fix". Written from this app's calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation() posts one result to the listener on the main thread: an AMapLocation with
 * error code 12 (positioning unavailable), so callers take their no-fix path.
 */
public class AMapLocationClient {
    /** Positioning unavailable: no permission or no usable source. */
    private static final int NO_FIX = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = new AMapLocation("lbs");
            location.setErrorCode(NO_FIX);
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
