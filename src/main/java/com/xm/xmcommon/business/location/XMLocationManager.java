/*
 * Eagerly created singleton holding province, city, district, longitude and latitude as strings;
 * each field starts as an empty string, so every getter returns "" rather than null until the
 * field is changed.
 */
package com.xm.xmcommon.business.location;

/** Last known location of the device; empty until a location is reported. */
public class XMLocationManager {
    private static final XMLocationManager sInstance = new XMLocationManager();
    private String province = "";
    private String city = "";
    private String district = "";
    private String lng = "";
    private String lat = "";

    public static XMLocationManager getInstance() {
        return sInstance;
    }

    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getLng() { return lng; }
    public String getLat() { return lat; }
}
