/*
 * Stand-in for AMap location's AMapLocationClient (com.amap.api.location). The served 5.5.0 jar
 * needs GPS on a device and AMap's servers; here the device's fix comes from system properties:
 *   location.latitude, location.longitude (both needed for a fix), location.province,
 *   location.city (e.g. "北京市"), location.district, location.street, location.streetNum,
 *   location.cityCode, location.adCode (optional: location.country, default "中国";
 *   location.aoiName).
 * startLocation posts one AMapLocation to the listener on the main looper: error code 0 with
 * those values when latitude and longitude are set, else error code 12 (no permission / no fix).
 * A start while a delivery is pending adds none; stopLocation drops a pending one.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = readFix();
            if (listener != null) {
                listener.onLocationChanged(fix);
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
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The fix the settings give now. */
    public static AMapLocation readFix() {
        String lat = System.getProperty("location.latitude", "").trim();
        String lng = System.getProperty("location.longitude", "").trim();
        AMapLocation loc = new AMapLocation("lbs");
        loc.setTime(System.currentTimeMillis());
        try {
            if (lat.isEmpty() || lng.isEmpty()) {
                throw new NumberFormatException("not set");
            }
            loc.setLatitude(Double.parseDouble(lat));
            loc.setLongitude(Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            loc.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            loc.errorInfo = "缺少定位权限或无法获取定位 (location.latitude/location.longitude not set)";
            return loc;
        }
        loc.setAccuracy(10f);
        loc.locationType = AMapLocation.LOCATION_TYPE_GPS;
        loc.gpsAccuracyStatus = AMapLocation.GPS_ACCURACY_GOOD;
        loc.country = System.getProperty("location.country", "中国");
        loc.province = System.getProperty("location.province", "");
        loc.city = System.getProperty("location.city", "");
        loc.district = System.getProperty("location.district", "");
        loc.street = System.getProperty("location.street", "");
        loc.streetNum = System.getProperty("location.streetNum", "");
        loc.cityCode = System.getProperty("location.cityCode", "");
        loc.adCode = System.getProperty("location.adCode", "");
        loc.aoiName = System.getProperty("location.aoiName", "");
        return loc;
    }
}
