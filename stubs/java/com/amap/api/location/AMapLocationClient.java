// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient (AMap location SDK,
// not served by Maven Central). There is no positioning here: while started, the client reports
// the fix a test has set with setTestLocation to its listener on the main looper, at once and then
// every option interval (at least 1 s); with no fix set it reports nothing.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation sTestLocation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    /** Test hook of the stand-in: the fix every client reports from now on (null: none). */
    public static void setTestLocation(AMapLocation location) {
        sTestLocation = location;
    }

    /**
     * Empty, as is updatePrivacyAgree: the AMap SDK records consent through these and refuses to
     * create a client without it, while this stub's constructor never throws.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    private void report() {
        if (sTestLocation != null && listener != null) {
            listener.onLocationChanged(sTestLocation);
        }
        if (started) {
            handler.postDelayed(report, Math.max(1000, option.getInterval()));
        }
    }
}
