// Stand-in for the ad service's interstitial ad, so that the app builds and runs without it. The
// ad service is not rebuilt: no ad ever loads, so isLoaded() answers false and show() shows
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * Dropped; the real loadAd throws when no unit id is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
