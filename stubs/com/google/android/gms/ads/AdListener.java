// Stand-in for the ad service's listener, with the methods the app overrides. The stand-in
// InterstitialAd never loads an ad, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void onAdClosed() {
    }
}
