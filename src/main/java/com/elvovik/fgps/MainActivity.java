package com.elvovik.fgps;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.external.helper.thread.BackgroundThread;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elvovik.fgps.history.DisplayHistoryActivity;
import com.elvovik.fgps.history.SaveLocationDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements LocationListener, OnMapReadyCallback {

    SharedPreferences prefs;

    InterstitialAd interstitialAd;      //for add & google play service

    private void loadAdRequest() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.loadAd(adRequest);

    }

    private void showInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        if (interstitialAd != null && interstitialAd.isLoaded()) {

            interstitialAd.show();  //show add
        } else {
            loadAdRequest(); //load add
        }

    }

    private String lastQuery;

    private boolean checkMockSettings() {

        if (!MockLocationChecker.isMockLocationEnabled(this)) {
            new MaterialDialog.Builder(this)
                    .title("acme")
                    .content("Mock Location is Disabled !")
                    .positiveText("Enable")
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .show();

            return false;
        }


        if (!GpsChecker.isGpsEnabled(this)) {
            new MaterialDialog.Builder(this)
                    .title("acme")
                    .content("GPS is Disabled !")
                    .positiveText("Enable")
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .show();

            return false;
        }

        return true;
    }


    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    private ToggleButton mockToggle;
    private ListView listView;
    private ImageView aimMark;

    private GoogleMap map;
    private Marker marker;
    String latitudeText;
    String longitudeText;
    CurrentApp app;
    public static LocationManager mockLocationManager;
    private LocationListener locationListener;
    private static Bundle toggleStateBundle = new Bundle();

    private List<FloatingActionMenu> fabMenus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.list);
        final BackgroundThread counter = new BackgroundThread(this, new Handler());
        counter.start();

        app = CurrentApp.getInstance(this);
        app.registerActivity(this);

        prefs = getSharedPreferences("location", Context.MODE_PRIVATE);
        mockLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        MultiDex.install(this);

        showInterstitialAd();

        checkLocationPermission();

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        AdView adView = this.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        aimMark = findViewById(R.id.aimMark);
        aimMark.setImageResource(R.drawable.pin);




        mockToggle = findViewById(R.id.toggleButton3);

        mockToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {


                    if (!checkMockSettings()) {
                        buttonView.setChecked(false);
                        return;
                    }


                    if (lastQuery != null && !lastQuery.isEmpty()) {

                    }



                    try {

                        currentLatLng = map.getCameraPosition().target;

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("lat1", Double.toString(currentLatLng.latitude));
                        editor.putString("lng1", Double.toString(currentLatLng.longitude));
                        editor.commit();
                        try {
                            marker.remove();

                        } catch (Exception e) {

                        }


                        MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                        marker = map.addMarker(markerOptions);


                        app.latitude = currentLatLng.latitude;
                        app.longitude = currentLatLng.longitude;

                        startService(new Intent(MainActivity.this, LocationRetainService.class));

                        Toast.makeText(MainActivity.this, "lat : " + currentLatLng.latitude + "long : " + currentLatLng.longitude, Toast.LENGTH_SHORT).show();




                        mockEnabled = true;

                        Intent notificationIntent = new Intent(MainActivity.this, ForegroundService.class);
                        notificationIntent.setAction("com.example.foregroundservice.action.startforeground");
                        ForegroundService.isRunning = true;
                        startService(notificationIntent);

                    } catch (Exception e) {

                    }
                } else {


                    stopService(new Intent(MainActivity.this, LocationRetainService.class));




                    try {
                        marker.remove();


                    } catch (Exception e) {

                    }
                    // When Toggle button is off remove the test gps provider
                    try {
                        mockLocationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                        mockLocationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER);

                        mockLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
// adding this back gps enable after test provider removed
                            mockLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                        mockLocationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false, false, false,
                                false, 0, 5);

                    } catch (Exception e) {

                    }
                    mockEnabled = false;
                    showToast("Mock OFF");

                    stopService(new Intent(MainActivity.this,
                            LocationRetainService.class));



                //foreground
                    Intent notificationIntent = new Intent(MainActivity.this,
                            ForegroundService.class);
                    notificationIntent.setAction("com.example.foregroundservice.action.stopforeground");
                    ForegroundService.isRunning = false;
                    stopService(notificationIntent);


                    if (interstitialAd != null && interstitialAd.isLoaded()) {

                        interstitialAd.show();
                    }
                }
            }
        });
    }


    public void gjk(View view) {
        currentLatLng = map.getCameraPosition().target;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lat", Double.toString(currentLatLng.latitude));
        editor.putString("lng", Double.toString(currentLatLng.longitude));
        editor.apply();
                  new MainActivity.MerchantFetchTask().execute();
    }

    public void gflist(View view) {
        currentLatLng = map.getCameraPosition().target;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lat2", Double.toString(currentLatLng.latitude));
        editor.putString("lng2", Double.toString(currentLatLng.longitude));
        editor.apply();
        Intent intent = new Intent(MainActivity.this, list.class);
        startActivity(intent);

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }


        finish();
    }

    public void gmlist(View view) {
        currentLatLng = map.getCameraPosition().target;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lat2", Double.toString(currentLatLng.latitude));
        editor.putString("lng2", Double.toString(currentLatLng.longitude));
        editor.apply();
        Intent intent = new Intent(MainActivity.this, list3.class);
        startActivity(intent);

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }


        finish();
    }


    public void gblist(View view) {
        currentLatLng = map.getCameraPosition().target;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lat2", Double.toString(currentLatLng.latitude));
        editor.putString("lng2", Double.toString(currentLatLng.longitude));
        editor.apply();
        Intent intent = new Intent(MainActivity.this, list2.class);
        startActivity(intent);

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }


        finish();
    }


    private class MerchantFetchTask extends AsyncTask<Void, Void, String> {



        public String baseUrl = prefs.getString("gojek_base", "https://api.gojek.co.id") + "/gojek/merchant/find?location=";

        final int timeoutMs = 2000;
        Handler handler = new Handler();
        String lat = "", lng = "";

        protected String fetchMerchants(Void... voids) {

            lat = prefs.getString("lat", "0");
            lng = prefs.getString("lng", "0");

            HttpURLConnection urlConnection = null;
            StringBuilder responseBuilder = new StringBuilder();

            try {
                URL url = new URL(baseUrl + lat + "," + lng);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(timeoutMs);
                urlConnection.setReadTimeout(timeoutMs);
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                char[] buffer = new char[1024];
                int bytesRead;

                while ((bytesRead = inputStreamReader.read(buffer)) != -1) {
                    responseBuilder.append(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                Log.e("fgps", "Error connecting to service", e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return responseBuilder.toString();
        }

        protected void parseMerchants(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String merchantCoordinates = jsonObject.getString("latLong");
                    String[] merchantXY = merchantCoordinates.split(",");
                    double merchantLat = Double.parseDouble(merchantXY[0]);
                    double merchantLng = Double.parseDouble(merchantXY[1]);
                    LatLng merchantLoc = new LatLng(merchantLat, merchantLng);
                    map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.gf)).position(merchantLoc));
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(merchantLoc, 17));


                    map.setMyLocationEnabled(true);

                }
            } catch (JSONException e) {
                Log.e("fgps", "Error processing JSON", e);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            return fetchMerchants(voids);
        }

        @Override
        protected void onPostExecute(String response) {
            parseMerchants(response);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.clear();
        ImageView aimView = findViewById(R.id.aimMark);
        new MerchantFetchTask().execute();

        map.setMyLocationEnabled(true);
        aimView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pin));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {

            map.setMyLocationEnabled(true);
        }


    }

    protected void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }

        }
    }


    // clear button for clear markers from map ( in mock marker or any extra marker)
    public void clear(View view) {
        map.clear();


    }

    public void setting(View view){

        startActivity(new Intent(this,com.elvovik.fgps.setting.class));

    }

    public void history(View view){
        startActivity(new Intent(this, DisplayHistoryActivity.class));
    }

    public void save(View view) {

        currentLatLng= map.getCameraPosition().target;
                latitudeText = Double.toString(currentLatLng.latitude);
                longitudeText = Double.toString(currentLatLng.longitude);

        SaveLocationDialog saveLocationDialog = new SaveLocationDialog(MainActivity.this,latitudeText,longitudeText);
        saveLocationDialog.show();


    }

    public void Help(View view) {
        Intent intent = new Intent(MainActivity.this, Help.class);
        startActivity(intent);
    }

    public void search(View view) {

        try {
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(
                            PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(this);
            startActivityForResult(intent, 1);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
           Log.e("error >" , "google service not support");
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
           Log.e("error >" , "google service not available");
        }
    }


    private boolean mockEnabled;
    private LatLng currentLatLng;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                Log.e( "Tag", "Place: " + place.getName() + place.getAddress() + place.getLatLng().latitude  );
                double latitude = place.getLatLng().latitude;
                double longitude = place.getLatLng().longitude;
                LatLng location = new LatLng(latitude, longitude);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.e("Tag", status.getStatusMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.super.onBackPressed();
                        finish();
                    }
                }).create().show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        toggleStateBundle.putBoolean("ToggleButtonState", mockToggle.isChecked());
    }

    @Override
    public void onResume() {
        super.onResume();
        mockToggle.setChecked(toggleStateBundle.getBoolean("ToggleButtonState", false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean ret = true;
        int itemId = item.getItemId();
        if (itemId == R.id.action_button) {
            Intent developerIntent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            startActivity(developerIntent);
        } else if (itemId == R.id.action_share) {
            Toast.makeText(MainActivity.this, "ACME GROUP", Toast.LENGTH_SHORT).show();
        } else if (itemId == R.id.drawer_location) {
            Intent locationsettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(locationsettings);
        }
        else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }


    @Override
    protected void onStart() {
        super.onStart();

        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean enabled = service
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // nothing is done yet when GPS is off
        if (!enabled) {
        }

    }


    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }


    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
