package com.elvovik.fgps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.concurrent.Callable;

import merchantapi.MerchantServer;

/** The host's part in tests: the merchant API stand-in, the app's map, and waiting on the app's background tasks. */
public class TestMaps {

    /** Starts the merchant API stand-in and points the app's "location" settings at it. */
    public static HttpServer startMerchantServer(Context context) throws IOException {
        HttpServer server = MerchantServer.start(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        context.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("gojek_base", base).putString("grab_base", base).commit();
        return server;
    }

    /** The map that the activity's map fragment hands out. */
    public static GoogleMap map(Activity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
