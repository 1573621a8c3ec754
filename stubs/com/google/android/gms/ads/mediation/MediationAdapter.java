// Stand-in for Google Mobile Ads (the old native-ad API), which is not rebuilt here: it serves
// no ad, so every screen takes its no-ad path. Only the members the screens call.
// The mediation adapter type the screens name when they attach network extras.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
