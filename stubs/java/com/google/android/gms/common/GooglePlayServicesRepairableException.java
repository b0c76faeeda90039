// Stand-in for Google Play services' GooglePlayServicesRepairableException
// (com.google.android.gms.common), not the real library. Only caught by the app; never thrown here.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
