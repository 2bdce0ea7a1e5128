/*
 * Stand-in for the ad SDK's MobileAds: there is no ad service to start here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() { }

    /** Initializes the SDK with the application id; the stand-in has nothing to start. */
    public static void a(Context context, String appId) { }
}
