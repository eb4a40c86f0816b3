// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient) (not the library's code; written from this app's calls)
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hands on to the phone's positioning: start (and restart) takes Android's last known location
 * from LocationManager, newest of all providers, and gives it to the registered listeners once,
 * on the main thread. When the option asks for the address, its parts come from the location's
 * extras when it carries them (keys country, province, city, district, street, addrStr), else
 * from Android's Geocoder.
 * With no known location the listeners get a fix of type TypeCriteriaException.
 */
public class LocationClient {

    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    public void restart() {
        stop();
        start();
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        result.coorType = mOption.coorType;
        Location best = null;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    // No location permission: no fix from this provider.
                }
            }
        }
        if (best == null) {
            return result;
        }
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        result.radius = best.getAccuracy();
        result.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (!mOption.needAddress) {
            return result;
        }
        Bundle extras = best.getExtras();
        if (extras != null && extras.containsKey("city")) {
            // A location that carries its address (as a run can set it) is taken as it is.
            result.country = extras.getString("country");
            result.province = extras.getString("province");
            result.city = extras.getString("city");
            result.district = extras.getString("district");
            result.street = extras.getString("street");
            result.addrStr = extras.getString("addrStr");
        } else if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.country = address.getCountryName();
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.street = address.getThoroughfare();
                    result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                }
            } catch (Exception e) {
                // No address found: the address parts stay empty.
            }
        }
        return result;
    }
}
