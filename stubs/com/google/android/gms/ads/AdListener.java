/*
 * Stand-in for the ad SDK's AdListener: callbacks of an ad's life, empty unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when the ad is closed. */
    public void a() { }
}
