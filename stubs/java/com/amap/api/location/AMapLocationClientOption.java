// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClientOption (AMap location
// SDK, not served by Maven Central): how often to report (ms), whether to fill in the address and
// the positioning mode.
package com.amap.api.location;

public class AMapLocationClientOption {
    private long interval = 2000;
    private boolean needAddress = true;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public enum AMapLocationMode {
        Battery_Saving, Hight_Accuracy
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Only stored; the AMap SDK fills in address fields such as the city when this is true.
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }
}
