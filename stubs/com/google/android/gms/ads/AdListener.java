// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it serves no real ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
