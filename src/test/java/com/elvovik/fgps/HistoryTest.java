/*
 * Drives saving and listing end to end: move the map camera, save through the dialog that Save
 * opens, then open History and read its rows. saveAt and openHistory are the shared steps. Each
 * test launches a fresh main screen, and Robolectric resets preferences between tests, so history
 * starts empty.
 */
package com.elvovik.fgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.elvovik.fgps.history.DisplayHistoryActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * The saved coordinates come from the camera target, so moving the camera first fixes what
     * ends up in history.
     */
    private static void saveAt(MainActivity main, LatLng target, String name) {
        TestMaps.map(main).moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));
        TestMaps.click(main, "Save");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs posted work, such as the toast, before assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView openHistory(MainActivity main) {
        TestMaps.click(main, "History");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DisplayHistoryActivity.class.getName(), intent.getComponent().getClassName());
        // A started intent is only recorded, so the history screen is built by hand from that
        // intent.
        return (ListView) Robolectric.buildActivity(DisplayHistoryActivity.class, intent).setup().get().findViewById(R.id.list);
    }

    @Test
    public void savedLocationsShowInHistoryInOrder() throws Exception {
        MainActivity main = TestMaps.launchMain();
        saveAt(main, new LatLng(-6.2, 106.8), "Office");
        saveAt(main, new LatLng(-7.8, 110.36), "Home");

        ListView list = openHistory(main);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Office", TestMaps.text(list, 0, R.id.name));
        // Coordinates come back as the doubles' text joined by a comma, e.g. -6.2 and 106.8 give
        // -6.2,106.8.
        assertEquals("-6.2,106.8", TestMaps.text(list, 0, R.id.lokasi));
        assertEquals("Home", TestMaps.text(list, 1, R.id.name));
        assertEquals("-7.8,110.36", TestMaps.text(list, 1, R.id.lokasi));
    }

    @Test
    public void emptyNameSavesNothing() throws Exception {
        MainActivity main = TestMaps.launchMain();
        // Two spaces trim to an empty name, which the dialog refuses.
        saveAt(main, new LatLng(-6.2, 106.8), "  ");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enter a name"));
        // Nothing was stored, so the history adapter has no rows.
        assertEquals(0, openHistory(main).getAdapter().getCount());
    }
}
