// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no real ad.
// A load always succeeds; show() shows nothing and uses the loaded ad up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        return true;
    }
}
