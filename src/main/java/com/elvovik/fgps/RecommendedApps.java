/*
 * Opens the store search for every app listed under PUBLISHER, URI-encoding the name so spaces
 * survive the query.
 */
package com.elvovik.fgps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RecommendedApps {

    public static final String PUBLISHER = "ACME GROUP";

    public static void show(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Uri.encode(PUBLISHER))));
    }
}
