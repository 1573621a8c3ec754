// Stand-in for Google Mobile Ads (the old native-ad API), which is not rebuilt here: it serves
// no ad, so every screen takes its no-ad path. Only the members the screens call.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
