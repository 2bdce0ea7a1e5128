/*
 * Stand-in for the ad SDK's InterstitialAd: a request with a unit id loads a blank ad, and
 * showing it displays nothing and reports the ad closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private AdRequest loadedAd;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Without a unit id this stub loads nothing, whereas the SDK throws IllegalStateException.
        if (adUnitId != null) {
            loadedAd = adRequest;
        }
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loadedAd != null;
    }

    /** Shows the loaded ad. */
    public void c() {
        if (adListener != null) {
            adListener.a();
        }
    }
}
