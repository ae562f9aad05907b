package com.elvovik.fgps;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class list2 extends Activity {

    private ListView listView;
    SharedPreferences prefs;
    ArrayList<HashMap<String, String>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("location", MODE_PRIVATE);
        setContentView(R.layout.act_list);

        items = new ArrayList<HashMap<String, String>>();

        new GrabFoodFetchTask().execute();

        listView = findViewById(R.id.list);

    }

    private class GrabFoodFetchTask extends AsyncTask<Void, Void, String> {
        public String url = prefs.getString("grab_base", "https://grab-food.grabtaxi.com") + "/api/v1/restaurants?latlng=";
        String latitude = "", longitude = "";

        protected String download(Void... params) {
            latitude = prefs.getString("lat2", "0");
            longitude = prefs.getString("lng2", "0");
            HttpURLConnection urlConnection = null;
            StringBuilder result = new StringBuilder();
            try {
                URL gojek = new URL(url + latitude +
                        "," + longitude);
                urlConnection = (HttpURLConnection) gojek.openConnection();
                InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
                char[] buffer = new char[1024];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    result.append(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                Log.e("fgps", "Error connecting to service", e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result.toString();
        }

        @Override
        protected String doInBackground(Void... params) {
            return download(params);
        }

        protected void parseResponse(String jsonResponse) {
            try {
                JSONObject jsonObj = new JSONObject(jsonResponse);
                JSONArray json = jsonObj.getJSONArray("restaurants");

                for(int i=0;i<json.length();i++){
                    JSONObject object = json.getJSONObject(i);
                    JSONObject latlong = object.getJSONObject("latlng");
                    JSONObject address = object.getJSONObject("address");

                    String lat = latlong.getString("latitude");
                    String lng = latlong.getString("longitude");
                    String latLong2 = lat + "," + lng;

                    double latitude = Double.parseDouble(lat);
                    double longitude = Double.parseDouble(lng);
                    LatLng latLong = new LatLng(latitude, longitude);

                    String name = address.getString("name");
                    String addressLoc = address.getString("combined_address");

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("address", addressLoc);
                    map.put("name", name);
                    map.put("latLong", latLong2);
                    items.add(map);

                    SimpleAdapter adapter = new SimpleAdapter(list2.this, items, R.layout.list_item,
                            new String[] {"name","address","latLong" }, new int[] {R.id.name,R.id.alamat,R.id.lokasi});

                    listView.setAdapter(adapter);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String lokasi = (String) ((TextView) view.findViewById(R.id.lokasi)).getText();
                            SharedPreferences.Editor editor = prefs.edit();

                            String[] latlongSplit = lokasi.split(",");
                            double latitude = Double.parseDouble(latlongSplit[0]);
                            double longitude = Double.parseDouble(latlongSplit[1]);

                            editor.putString("lat", Double.toString(latitude));
                            editor.putString("lng", Double.toString(longitude));
                            editor.apply();

                            Intent intent = new Intent(list2.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                }

            } catch (JSONException e) {
                Log.e("fgps", "Error processing JSON", e);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            parseResponse(result);
        }
    }

}
