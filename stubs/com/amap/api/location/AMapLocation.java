// Stand-in for AMap location's result: a position with its place names, or a non-zero error code.
package com.amap.api.location;

/**
 * Unlike AMap's class, which extends android.location.Location and is filled by setters, this stub
 * is fixed at construction and has no setters.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude, longitude;
    private final String city, district, address, road, poiName;

    public AMapLocation(int errorCode, double latitude, double longitude, String city, String district,
                        String address, String road, String poiName) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.address = address;
        this.road = road;
        this.poiName = poiName;
    }

    public int getErrorCode() { return errorCode; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getAddress() { return address; }

    public String getRoad() { return road; }

    public String getPoiName() { return poiName; }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", " + latitude + "," + longitude + ", " + city + " " + district + " " + address + "}";
    }
}
