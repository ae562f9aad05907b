package com.elvovik.fgps;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

public class LocationRetainService extends Service {

    private CurrentApp app;
    SharedPreferences prefs;
    LocationManager locationManager;
    Handler handler;
    boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        checkLocationPermission();

        app = CurrentApp.getInstance(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false, true,
              false, false, 0, 5);
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
        handler = new Handler(Looper.getMainLooper());

    }
    private void injectMockLocation() {


        Location testLocation = new Location(LocationManager.GPS_PROVIDER);

        testLocation.setLatitude(app.latitude);
        testLocation.setLongitude(app.longitude);

        testLocation.setAccuracy(Integer.parseInt(prefs.getString("acc", "1")));
        // Location cord details distance in meter not in mile
        testLocation.setAltitude(Integer.parseInt(prefs.getString("alt", "50")));
        // Altitude in meter

        testLocation.setTime(System.currentTimeMillis());
        testLocation.setBearing(0.5f);

        testLocation.setProvider(LocationManager.GPS_PROVIDER);
        testLocation.setSpeed(0.1f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            testLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, testLocation);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            new LocationUpdateThread().start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private class LocationUpdateThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                while (running) {
                    injectMockLocation();
                    sleep(Integer.parseInt(prefs.getString("inte", "10000")));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    protected void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

        }
    }
}
