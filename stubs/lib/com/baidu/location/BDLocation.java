// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation) (not the library's code; written from this app's calls)
package com.baidu.location;

/**
 * One position fix: where the phone is, how exact, what kind of fix, and the address parts when
 * they were asked for and could be found.
 */
public class BDLocation {

    /** A fix from the satellites. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be had. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;

    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    String coorType;
    int locType = TypeCriteriaException;
    String addrStr;
    String country;
    String province;
    String city;
    String district;
    String street;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
