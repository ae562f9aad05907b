package com.elvovik.fgps;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

public class GpsChecker {

    public GpsChecker() {

    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final boolean stat = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.d("GPS_STATUS", String.valueOf(stat));
        return stat;
    }

}
