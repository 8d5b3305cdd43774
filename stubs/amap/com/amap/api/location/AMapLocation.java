/*
 * Stand-in for AMap location (com.amap.api.location). The served 5.5.0 jar needs GPS on a device
 * and AMap's servers; here the fix comes from settings (see AMapLocationClient).
 * A fix with its address; the address getters give "" when unknown.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int GPS_ACCURACY_UNKNOWN = -1;
    public static final int GPS_ACCURACY_GOOD = 1;

    int errorCode;
    String errorInfo = "success";
    int locationType;
    int gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String cityCode = "";
    String adCode = "";
    String aoiName = "";
    String buildingId = "";
    String floor = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public int getLocationType() { return locationType; }
    public int getGpsAccuracyStatus() { return gpsAccuracyStatus; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNum() { return streetNum; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getAoiName() { return aoiName; }
    public String getBuildingId() { return buildingId; }
    public String getFloor() { return floor; }

    /**
     * Built here by joining the province, city, district, street and street number. AMap instead
     * returns the address string that its service gave.
     */
    public String getAddress() {
        return province + city + district + street + streetNum;
    }
}
