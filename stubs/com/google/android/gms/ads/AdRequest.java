/*
 * Stand-in for the ad SDK's AdRequest: a request with no targeting.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() { }

    public static final class Builder {

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
