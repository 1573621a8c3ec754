// Stand-in for Google Mobile Ads (the old native-ad API), which is not rebuilt here: it serves
// no ad, so every screen takes its no-ad path. Only the members the screens call.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
