/*
 * Covers the merchant features that fetch places near the map's camera target in the background:
 * pins on the main map, three list screens, and behaviour when the server can't be reached. Every
 * test parks the camera at SABANG, then polls with TestMaps.waitFor because the fetches finish off
 * the test thread. merchantPins and errors turn map markers and log lines into counts the tests
 * compare.
 */
package com.elvovik.fgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    // Jl. Sabang, Jakarta: four merchants, two marts and two restaurants of merchants.tsv lie within 5 km
    private static final LatLng SABANG = new LatLng(-6.186, 106.823);

    /**
     * The camera target set here is what the later fetches use as their centre.
     */
    private MainActivity mainAt(LatLng target) throws Exception {
        MainActivity activity = TestMaps.launchMain();
        TestMaps.map(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));
        return activity;
    }

    /**
     * Each list button both opens its screen and finishes the main one.
     */
    private ListView openList(String button, Class<? extends Activity> screen) throws Exception {
        MainActivity main = mainAt(SABANG);
        TestMaps.click(main, button);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The list fills only after its fetch completes, so the adapter stays null until then and
        // is awaited.
        final ListView list = (ListView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.list);
        TestMaps.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static long merchantPins(GoogleMap map) {
        // Merchant pins are told apart from other markers only by their gf drawable.
        return map.markers.stream().filter(m -> m.icon.resourceId == R.drawable.gf).count();
    }

    private static long errors(String tag) {
        // Failure logs start with Error, so a count per tag shows how many steps failed.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith("Error")).count();
    }

    @Test
    public void gjkPinsMerchantsNearCameraTargetAndClearRemovesThem() throws Exception {
        MainActivity activity = mainAt(SABANG);
        GoogleMap map = TestMaps.map(activity);
        TestMaps.click(activity, "Near");
        // The pins appear asynchronously; the camera then jumps to the last of them at zoom 17.
        TestMaps.waitFor(() -> merchantPins(map) == 4);
        Marker last = map.markers.get(3);
        assertEquals(-6.1828, last.position.latitude, 1e-9);
        assertEquals(last.position, map.getCameraPosition().target);
        assertEquals(17, map.getCameraPosition().zoom, 0);

        TestMaps.click(activity, "Clear");
        // Clear empties the map of every marker, not only merchant pins.
        assertTrue(map.markers.isEmpty());
    }

    @Test
    public void foodListShowsMerchantsAndTapPinsThereOnMainScreen() throws Exception {
        ListView list = openList("Food", list.class);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Warung Sate Pak Kumis", TestMaps.text(list, 0, R.id.name));
        assertEquals("Jl. Sabang 12, Jakarta Pusat", TestMaps.text(list, 0, R.id.alamat));
        // Food rows show coordinates with five decimals, while the mart and restaurant lists keep
        // the source text, e.g. -6.187,106.8235.
        assertEquals("-6.18620,106.82290", TestMaps.text(list, 0, R.id.lokasi));
        assertEquals("021-3901234", TestMaps.text(list, 0, R.id.phone));
        // The partner flag is shown as the text true.
        assertEquals("true", TestMaps.text(list, 0, R.id.patner));

        // Tapping row 2 stores that merchant's latitude in the location preferences and restarts
        // MainActivity.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        SharedPreferences prefs = list.getContext().getSharedPreferences("location", Context.MODE_PRIVATE);
        assertEquals("-6.1921", prefs.getString("lat", null));
        Intent reopen = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, reopen).setup().get();
        GoogleMap map = TestMaps.map(main);
        // The reopened main screen reads the stored point back and pins the four merchants again.
        TestMaps.waitFor(() -> merchantPins(map) == 4);
    }

    @Test
    public void martListShowsMartsNearCameraTarget() throws Exception {
        ListView list = openList("Mart", list3.class);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Indomaret Sabang", TestMaps.text(list, 0, R.id.name));
        assertEquals("Jl. Sabang 21, Jakarta Pusat", TestMaps.text(list, 0, R.id.alamat));
        assertEquals("-6.187,106.8235", TestMaps.text(list, 0, R.id.lokasi));
        assertEquals("021-3900001", TestMaps.text(list, 0, R.id.phone));
        assertEquals("true", TestMaps.text(list, 0, R.id.patner));
    }

    @Test
    public void grabListShowsRestaurantsNearCameraTarget() throws Exception {
        ListView list = openList("Grab", list2.class);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kopi Tiam Oey", TestMaps.text(list, 1, R.id.name));
        assertEquals("Jl. Sabang 24, Jakarta Pusat", TestMaps.text(list, 1, R.id.alamat));
        assertEquals("-6.1858,106.8233", TestMaps.text(list, 1, R.id.lokasi));
    }

    @Test
    public void serverDownLeavesListAndMapEmpty() throws Exception {
        MainActivity activity = mainAt(SABANG);
        // The merchant base is switched to a local port that refuses connections, so every fetch
        // fails.
        TestMaps.useMerchantBase(activity, "http://127.0.0.1:9");
        TestMaps.click(activity, "Near");
        // The list screen is built directly so its fetch runs against the same failing base.
        list screen = Robolectric.buildActivity(list.class).setup().get();
        // each task logs the failed connection, then the empty answer that it can't parse
        TestMaps.waitFor(() -> errors("fgps") == 2 && errors("gf") == 2);
        // Failed fetches leave the list without an adapter and the map without pins.
        assertEquals(null, ((ListView) screen.findViewById(R.id.list)).getAdapter());
        assertEquals(0, merchantPins(TestMaps.map(activity)));
    }
}
