/*
 * Stand-in for Play services' availability check: no device here has the Play services app, so
 * this plain stand-in answers that they are available (0, ConnectionResult.SUCCESS).
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
