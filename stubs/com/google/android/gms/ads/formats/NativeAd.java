// Stand-in for Google Mobile Ads (the old native-ad API), which is not rebuilt here: it serves
// no ad, so every screen takes its no-ad path. Only the members the screens call.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
