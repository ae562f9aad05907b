package com.elvovik.fgps;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class MockLocationChecker {
    public MockLocationChecker() {

    }

    public static boolean isMockLocationEnabled(Context context){

        boolean isMockLocation = false;

        try {
            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), "com.elvovik.fgps")== AppOpsManager.MODE_ALLOWED);
            }
            else {
                isMockLocation = !Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
            }

        } catch (Exception e) {
            return isMockLocation;
        }

        return isMockLocation;

    }
}
