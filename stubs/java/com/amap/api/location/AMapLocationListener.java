// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationListener (AMap location SDK,
// not served by Maven Central): receives location fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
