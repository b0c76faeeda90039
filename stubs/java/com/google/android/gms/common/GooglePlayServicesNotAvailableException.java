// Stand-in for Google Play services' GooglePlayServicesNotAvailableException
// (com.google.android.gms.common), not the real library. Thrown by the AdvertisingIdClient stand-in,
// since there are no Play services here.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException() {
        super("Google Play services are not available");
    }
}
