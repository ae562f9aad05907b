/*
 * Opens the settings screen from the main screen and checks what its entries do: accuracy and
 * altitude typed in show up in the next mock fix, share builds a chooser carrying a store link,
 * and recommend opens the publisher search. It reuses MockLocationTest.DeviceLocationManager to
 * capture fixes, clearing its static list before starting the service.
 */
package com.elvovik.fgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockLocationTest.DeviceLocationManager.class)
public class SettingsTest {

    /**
     * The settings screen is built from the intent the Settings button recorded.
     */
    private setting openSettings() throws Exception {
        MainActivity main = TestMaps.launchMain();
        TestMaps.click(main, "Settings");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(setting.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(setting.class, intent).setup().get();
    }

    /**
     * Clicks the row holding the preference with this key, then returns the next activity that
     * click started.
     */
    private Intent clickEntry(setting screen, String key) {
        ListView list = screen.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // List rows are the Preference objects themselves, so identity comparison finds the
            // row.
            if (screen.findPreference(key) == list.getAdapter().getItem(i)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void enteredAccuracyAndAltitudeAreWhatTheMockFixCarries() throws Exception {
        setting screen = openSettings();
        // inte exists on this screen, the interval the location service reads.
        assertNotNull(screen.findPreference("inte"));
        ((EditTextPreference) screen.findPreference("acc")).setText("7");
        ((EditTextPreference) screen.findPreference("alt")).setText("120");

        MockLocationTest.DeviceLocationManager.fixes.clear();
        // The service reads the saved values when it runs, so the text must be set before it
        // starts.
        ServiceController<LocationRetainService> service =
                Robolectric.buildService(LocationRetainService.class).create().startCommand(0, 1);
        TestMaps.waitFor(() -> !MockLocationTest.DeviceLocationManager.fixes.isEmpty());
        service.destroy();
        Location fix = MockLocationTest.DeviceLocationManager.fixes.get(0);
        assertEquals(LocationManager.GPS_PROVIDER, fix.getProvider());
        // Text 7 and 120 become accuracy 7 and altitude 120 in the fix.
        assertEquals(7, fix.getAccuracy(), 0);
        assertEquals(120, fix.getAltitude(), 0);
    }

    @Test
    public void shareAppSendsNameAndStoreLink() throws Exception {
        Intent chooser = clickEntry(openSettings(), "share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser title and the wrapped send intent are both checked.
        assertEquals("Send to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the app name, a space, then AppLink's web link for this package.
        assertEquals("Go Fake GPS https://play.google.com/store/apps/details?id=com.elvovik.fgps",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recommendedAppsOpensPublisherPage() throws Exception {
        Intent view = clickEntry(openSettings(), "recommend");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The publisher name is URI-encoded, so its space becomes %20.
        assertEquals(Uri.parse("market://search?q=pub:ACME%20GROUP"), view.getData());
    }
}
