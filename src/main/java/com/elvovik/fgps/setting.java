/*
 * Shows the preference screen defined in the settings XML resource, using the older
 * PreferenceActivity API.
 */
package com.elvovik.fgps;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class setting extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
