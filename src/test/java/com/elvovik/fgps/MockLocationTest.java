/*
 * Exercises the mock-location toggle and the two services it starts: LocationRetainService, which
 * pushes the camera target into a GPS test provider, and ForegroundService, which keeps a
 * notification up while mocking runs. DeviceLocationManager replaces LocationManager for the whole
 * class and records provider setup, removal and every fix in static lists; startMain clears them
 * before each test because they outlive test instances. Services are built by hand from intents
 * the application recorded, since Robolectric records startService calls without running them.
 * Accuracy and altitude in fixes come from settings, 1 and 50 when nothing is set.
 */
package com.elvovik.fgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockLocationTest.DeviceLocationManager.class)
public class MockLocationTest {

    /** The device's part: records the test-provider calls that Robolectric leaves unshadowed. */
    @Implements(LocationManager.class)
    public static class DeviceLocationManager extends ShadowLocationManager {
        /**
         * Copy-on-write lists, because fixes may be added off the test thread while waitFor polls
         * them.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();
        static final List<Location> fixes = new CopyOnWriteArrayList<>();

        @Implementation
        protected void addTestProvider(String name, boolean requiresNetwork, boolean requiresSatellite, boolean requiresCell,
                boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed, boolean supportsBearing,
                int powerRequirement, int accuracy) {
            // Calls are kept as add NAME and remove NAME strings so tests check membership, not
            // order.
            calls.add("add " + name);
        }

        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            // Each pushed location is kept whole so tests can read its provider, coordinates,
            // accuracy and altitude.
            fixes.add(location);
        }

        @Implementation
        protected void removeTestProvider(String provider) {
            calls.add("remove " + provider);
        }
    }

    private final LatLng target = new LatLng(-6.2088, 106.8456);
    private MainActivity activity;
    private GoogleMap map;
    private ToggleButton toggle;

    @Before
    public void startMain() throws Exception {
        DeviceLocationManager.calls.clear();
        DeviceLocationManager.fixes.clear();
        activity = TestMaps.launchMain();
        map = TestMaps.map(activity);
        // Zoom 15 is incidental; only the target matters to the toggle.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));
        toggle = (ToggleButton) activity.findViewById(R.id.toggleButton3);
        // Launch-time intents are dropped so getNextStartedActivity later sees only what the test
        // triggers.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void mockOnFeedsCameraTargetToGpsAndPostsNotification() throws Exception {
        toggle.performClick();

        SharedPreferences prefs = activity.getSharedPreferences("location", Context.MODE_PRIVATE);
        // Toggling on stores the target as Double.toString text under lat1 and lng1, the same text
        // the service later reads.
        assertEquals(Double.toString(target.latitude), prefs.getString("lat1", null));
        assertEquals(Double.toString(target.longitude), prefs.getString("lng1", null));
        // The newest marker is the pin drawn at the target with the pin drawable.
        Marker marker = map.markers.get(map.markers.size() - 1);
        assertEquals(target, marker.position);
        assertEquals(R.drawable.pin, marker.icon.resourceId);
        // The toast joins both values with no separator, e.g. lat : -6.2088long : 106.8456.
        assertEquals("lat : " + target.latitude + "long : " + target.longitude, ShadowToast.getTextOfLatestToast());

        ShadowApplication app = shadowOf(activity.getApplication());
        // The location service is started before the foreground one, so the order of
        // getNextStartedService calls matters.
        Intent locationIntent = app.getNextStartedService();
        assertEquals(LocationRetainService.class.getName(), locationIntent.getComponent().getClassName());
        ServiceController<LocationRetainService> location =
                Robolectric.buildService(LocationRetainService.class, locationIntent).create().startCommand(0, 1);
        // Fixes arrive asynchronously after startCommand, so the test waits before destroying the
        // service.
        TestMaps.waitFor(() -> !DeviceLocationManager.fixes.isEmpty());
        location.destroy();
        assertTrue(DeviceLocationManager.calls.contains("add " + LocationManager.GPS_PROVIDER));
        Location fix = DeviceLocationManager.fixes.get(0);
        // Fixes go to the GPS provider that the service registered as a test provider.
        assertEquals(LocationManager.GPS_PROVIDER, fix.getProvider());
        assertEquals(target.latitude, fix.getLatitude(), 1e-9);
        assertEquals(target.longitude, fix.getLongitude(), 1e-9);
        assertEquals(1, fix.getAccuracy(), 0);
        // With no settings saved, each fix carries accuracy 1 and altitude 50.
        assertEquals(50, fix.getAltitude(), 0);

        Intent foregroundIntent = app.getNextStartedService();
        // ForegroundService picks its mode from the intent action, start or stop.
        assertEquals("com.example.foregroundservice.action.startforeground", foregroundIntent.getAction());
        ForegroundService foreground = Robolectric.buildService(ForegroundService.class, foregroundIntent)
                .create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(foreground);
        // The notification id is only checked for equality with the value the service posts.
        assertEquals(101, shadow.getLastForegroundNotificationId());
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals("Go Fake GPS", shadowOf(notification).getContentTitle());
        assertEquals("Fake Running", shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertEquals("Service Started!", ShadowToast.getTextOfLatestToast());

        // The stop action makes the service stop itself.
        foreground.onStartCommand(new Intent("com.example.foregroundservice.action.stopforeground"), 0, 2);
        assertTrue(shadow.isStoppedBySelf());

        // the system restarts the sticky service after killing it with no intent
        Robolectric.buildService(ForegroundService.class).create().get().onStartCommand(null, 0, 1);
    }

    @Test
    public void intervalRepeatsFixUntilServiceDestroyed() throws Exception {
        // inte is saved as a string preference; with it set, fixes repeat, and at least three are
        // awaited below.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("inte", "20").commit();
        ServiceController<LocationRetainService> location =
                Robolectric.buildService(LocationRetainService.class).create().startCommand(0, 1);
        TestMaps.waitFor(() -> DeviceLocationManager.fixes.size() >= 3);
        location.destroy();
        // Destroying the service removes the GPS test provider.
        assertTrue(DeviceLocationManager.calls.contains("remove " + LocationManager.GPS_PROVIDER));
        // The first sleep lets any fix already in flight land; the second proves no new fixes
        // arrive after destroy.
        Thread.sleep(100);
        int fixesAtStop = DeviceLocationManager.fixes.size();
        Thread.sleep(200);
        assertEquals(fixesAtStop, DeviceLocationManager.fixes.size());
    }

    @Test
    public void mockOffStopsServicesRemovesMarkerAndGpsTestProvider() throws Exception {
        toggle.performClick();
        int markersWhenOn = map.markers.size();
        // The second click turns mocking off.
        toggle.performClick();

        // Turning off removes exactly one marker, the target pin.
        assertEquals(markersWhenOn - 1, map.markers.size());
        assertTrue(DeviceLocationManager.calls.contains("remove " + LocationManager.GPS_PROVIDER));
        assertEquals("Mock OFF", ShadowToast.getTextOfLatestToast());
        ShadowApplication app = shadowOf(activity.getApplication());
        // Three stops are recorded; the second is skipped because only the first and third classes
        // are asserted.
        assertEquals(LocationRetainService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        app.getNextStoppedService();
        assertEquals(ForegroundService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void toggleStateComesBackAfterPauseAndResume() throws Exception {
        // A separate activity, so its toggle is independent of the one from startMain.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ToggleButton resumed = (ToggleButton) controller.get().findViewById(R.id.toggleButton3);
        resumed.setChecked(true);
        // pause must save the checked state and resume restore it, checked both as true and as
        // false.
        controller.pause().resume();
        assertTrue(resumed.isChecked());
        resumed.setChecked(false);
        controller.pause().resume();
        assertFalse(resumed.isChecked());
    }

    @Test
    public void disabledMockLocationOrGpsOpensTheMatchingSettings() throws Exception {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED for the mock-location app op makes the toggle show a dialog instead of
        // mocking.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), "com.elvovik.fgps", AppOpsManager.MODE_ERRORED);
        toggle.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, enableInLatestDialog("Mock Location is Disabled !"));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), "com.elvovik.fgps", AppOpsManager.MODE_ALLOWED);
        // With mock locations allowed but the GPS provider off, the toggle shows the GPS dialog
        // instead.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        toggle.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, enableInLatestDialog("GPS is Disabled !"));
    }

    private String enableInLatestDialog(String message) {
        // The latest dialog's positive button opens the matching settings screen, whose action is
        // returned.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling runs work the button click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getAction();
    }
}
