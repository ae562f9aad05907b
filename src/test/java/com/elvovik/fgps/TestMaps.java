/*
 * Runs the app under Robolectric against a local MerchantServer: launchMain points both merchant
 * base URLs at it, starts MainActivity from the package's launch Intent and drains the main
 * looper. Every helper that acts idles the main looper afterwards, because work posted to it, such
 * as the map hand-over, runs only then. The server sits in a static field, so all tests in one JVM
 * share one instance and port.
 */
package com.elvovik.fgps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import merchantapi.MerchantServer;

/** The host's part in tests: the merchant API stand-in, the app's map, and waiting on the app's background tasks. */
public class TestMaps {

    private static HttpServer server;

    /** Points the app's "location" settings at the merchant API stand-in, started once for all tests. */
    public static void useMerchantServer(Context context) throws IOException {
        // Port 0 lets the OS pick a free port on first use; later calls reuse that server.
        if (server == null) {
            server = MerchantServer.start(0);
        }
        useMerchantBase(context, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static void useMerchantBase(Context context, String base) {
        // commit() writes synchronously, so the app sees the base as soon as this returns.
        context.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("gojek_base", base).putString("grab_base", base).commit();
    }

    /** Starts the app as the launcher does, and lets the map become ready. */
    public static MainActivity launchMain() throws IOException {
        useMerchantServer(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elvovik.fgps");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the view that shows this text, as a user would. */
    public static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // No match throws IndexOutOfBoundsException; of several matches, the first found is
        // clicked.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view in the row that the list shows at this position. */
    public static String text(ListView list, int position, int id) {
        // No convertView is passed, so the adapter builds a fresh row for this position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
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
        // The fragment posts the callback to the main looper, so without this idle map[0] would
        // still be null.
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
            // The condition is checked before the deadline, so one already true passes even late;
            // the sleep lets background threads progress between drains.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
