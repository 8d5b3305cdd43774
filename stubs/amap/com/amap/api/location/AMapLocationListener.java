/*
 * Stand-in for AMap location (com.amap.api.location). The served 5.5.0 jar needs GPS on a device
 * and AMap's servers; here the fix comes from settings (see AMapLocationClient).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
