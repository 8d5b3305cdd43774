/*
 * Stand-in for AMap location (com.amap.api.location). The served 5.5.0 jar needs GPS on a device
 * and AMap's servers; here the fix comes from settings (see AMapLocationClient).
 * The options change nothing here.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long millis) {
        return this;
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
