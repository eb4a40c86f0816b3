// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption) (not the library's code; written from this app's calls)
package com.baidu.location;

/**
 * How a LocationClient locates. Here only the coordinate type name and whether address parts
 * are wanted change what comes back; the fix itself is the phone's last known location.
 */
public class LocationClientOption {

    String coorType = "gcj02";
    boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
