/*
 * Checks the main screen's wiring under Robolectric: launch state, the place search round trip,
 * the options menu, the exit confirmation and the help screen. Each test launches a fresh
 * MainActivity through TestMaps, then inspects what the shadows record instead of acting on: the
 * test GoogleMap, started intents, dialogs, toasts and logs.
 */
package com.elvovik.fgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainScreenWithMapAndAsksLocationPermission() throws Exception {
        MainActivity activity = TestMaps.launchMain();

        // The app-wide history manager must already exist once launch returns, since dialogs and
        // lists reach it through CurrentApp.
        assertNotNull(CurrentApp.getInstance(activity).historyManager);
        assertNotNull(activity.findViewById(R.id.ad));
        assertNotNull(activity.findViewById(R.id.aimMark));
        assertTrue(activity.findViewById(R.id.toggleButton3) instanceof ToggleButton);
        // myLocationEnabled is set by the map-ready callback, so this proves that callback ran
        // during launch.
        assertTrue("onMapReady ran", TestMaps.map(activity).myLocationEnabled);
        // Launch asks for fine location; only the request is recorded, and no grant is simulated.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void searchResultMovesCameraToThePickedPlace() throws Exception {
        MainActivity activity = TestMaps.launchMain();
        TestMaps.click(activity, "Search");
        // Search starts the place picker for a result under request code 1.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, picker.intent.getAction());
        assertEquals(1, picker.requestCode);

        // The reply carries name, address, latitude and longitude as plain extras; RESULT_OK must
        // move the camera to that point at zoom 15.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("name", "Monas")
                .putExtra("address", "Gambir").putExtra("latitude", -6.1754).putExtra("longitude", 106.8272));
        GoogleMap map = TestMaps.map(activity);
        assertEquals(-6.1754, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(106.8272, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(15, map.getCameraPosition().zoom, 0);

        // A RESULT_ERROR reply's status extra is written to the log under tag Tag.
        shadowOf(activity).receiveResult(picker.intent, PlaceAutocomplete.RESULT_ERROR, new Intent().putExtra("status", "picker closed"));
        assertTrue(ShadowLog.getLogsForTag("Tag").stream().anyMatch(log -> log.msg.equals("picker closed")));
    }

    @Test
    public void optionsMenuOpensSettingsAndShowsName() throws Exception {
        MainActivity activity = TestMaps.launchMain();
        ShadowActivity shadow = shadowOf(activity);
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // The menu holds exactly three items, clicked one by one below.
        assertEquals(3, menu.size());

        shadow.clickMenuItem(R.id.action_button);
        // The first item opens developer options, where mock locations are enabled.
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadow.getNextStartedActivity().getAction());
        shadow.clickMenuItem(R.id.action_share);
        // The share item shows the publisher constant as a toast, not a share sheet.
        assertEquals("ACME GROUP", ShadowToast.getTextOfLatestToast());
        shadow.clickMenuItem(R.id.drawer_location);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        MainActivity activity = TestMaps.launchMain();
        // Back opens a confirmation instead of leaving; the negative button keeps the activity
        // running.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Really Exit?", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the positive click run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpOpensHelpScreen() throws Exception {
        MainActivity activity = TestMaps.launchMain();
        TestMaps.click(activity, "Help");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Help.class.getName(), intent.getComponent().getClassName());
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        // The help text is the first child of the content frame and must mention mock locations.
        TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("mock locations"));
    }
}
