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

public class list extends Activity {

    private ListView listView;
    SharedPreferences prefs;
    ArrayList<HashMap<String, String>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("location", MODE_PRIVATE);
        setContentView(R.layout.act_list);

        items = new ArrayList<HashMap<String, String>>();

        new GojekFetchTask().execute();

        listView = findViewById(R.id.list);

    }

    private class GojekFetchTask extends AsyncTask<Void, Void, String> {
        public String url = prefs.getString("gojek_base", "https://api.gojek.co.id") + "/gojek/merchant/find?location=";
        String latitude, longitude;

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
                Log.e("gf", "Error connecting to service", e);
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
                JSONArray json = new JSONArray(jsonResponse);

                for(int i=0;i<json.length();i++){
                    JSONObject object = json.getJSONObject(i);

                    String latLong2 = object.getString("latLong");
                    String[] latlongSplit = latLong2.split(",");
                    double latitude = Double.parseDouble(latlongSplit[0]);
                    double longitude = Double.parseDouble(latlongSplit[1]);
                    LatLng latLong = new LatLng(latitude, longitude);

                    String name = object.getString("name");
                    String address = object.getString("address");
                    String phone = object.getString("phone");
                    String partner = object.getString("partner");

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("address", address);
                    map.put("name", name);
                    map.put("latLong", latLong2);
                    map.put("phone", phone);
                    map.put("partner", partner);
                    items.add(map);

                    SimpleAdapter adapter = new SimpleAdapter(list.this, items, R.layout.list_item,
                            new String[] {"name","address","latLong","phone","partner" }, new int[] {R.id.name,R.id.alamat,R.id.lokasi,R.id.phone,R.id.patner});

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

                            Intent intent = new Intent(list.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                }

            } catch (JSONException e) {
                Log.e("gf", "Error processing JSON", e);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            parseResponse(result);
        }
    }

}
