/*
 * Lists saved history locations one row per entry, binding each map's name and latLong values to
 * the row's name and lokasi views.
 */
package com.elvovik.fgps.history;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.elvovik.fgps.CurrentApp;
import com.elvovik.fgps.R;

public class DisplayHistoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        ListView listView = findViewById(R.id.list);
        // The key array and the view-id array pair by index, so reordering one without the other
        // swaps the columns.
        listView.setAdapter(new SimpleAdapter(this, CurrentApp.getInstance(this).historyManager.getLocations(), R.layout.list_item,
                new String[]{"name", "latLong"}, new int[]{R.id.name, R.id.lokasi}));
    }
}
