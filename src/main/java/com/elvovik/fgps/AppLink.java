/*
 * Builds a store link for a package, as web URL or market URI.
 */
package com.elvovik.fgps;

public class AppLink {

    public static String forPackage(String packageName, boolean web) {
        return (web ? "https://play.google.com/store/apps/details?id=" : "market://details?id=") + packageName;
    }
}
