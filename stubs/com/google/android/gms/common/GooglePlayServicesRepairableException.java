// Stand-in for Play services: thrown where the services need an update.
package com.google.android.gms.common;

/**
 * No getIntent(), unlike Play services.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
