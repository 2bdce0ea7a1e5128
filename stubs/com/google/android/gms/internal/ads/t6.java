/*
 * Stand-in for the ad SDK's internal logger: writes to android.util.Log.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class t6 {

    private t6() { }

    /** Logs an error. */
    public static void b(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
