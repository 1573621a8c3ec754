// Stand-in for Google Mobile Ads (the old native-ad API), which is not rebuilt here: it serves
// no ad, so every screen takes its no-ad path. Only the members the screens call.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    public abstract Double getStarRating();

    public abstract CharSequence getStore();

    public abstract CharSequence getPrice();

    public abstract Bundle getExtras();
}
