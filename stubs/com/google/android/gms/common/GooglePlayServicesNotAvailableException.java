// Stand-in for Play services: thrown where the services are missing.
package com.google.android.gms.common;

/**
 * No errorCode, unlike Play services.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
