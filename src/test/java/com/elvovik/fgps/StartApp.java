/*
 * Launches the main screen as the launcher would and prints its title, view tree, camera target
 * and markers, for looking at the app without a device. It asserts nothing; the printed output is
 * the result.
 */
package com.elvovik.fgps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host (README: "Start the app"): the launcher Intent, then prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestMaps.launchMain();
        Thread.sleep(500); // the merchant fetch of onMapReady
        // Idling runs work the fetch posted back to the main thread, so its markers are counted.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getTitle() + " (" + activity.getLocalClassName() + ")");
        print(activity.findViewById(android.R.id.content), "");
        GoogleMap map = TestMaps.map(activity);
        System.out.println("camera target: " + map.getCameraPosition().target + " zoom " + map.getCameraPosition().zoom);
        System.out.println("markers: " + map.markers.size());
        for (Marker marker : map.markers) {
            // Each marker prints its position and its icon's resource entry name.
            System.out.println("  " + marker.position + " " + activity.getResources().getResourceEntryName(marker.icon.resourceId));
        }
    }

    private static void print(View view, String indent) {
        // Views without an id have a non-positive id, which has no resource entry name, so only
        // positive ids are looked up.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // Recurses depth first, indenting two spaces per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
