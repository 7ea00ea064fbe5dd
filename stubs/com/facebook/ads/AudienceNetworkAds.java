// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no real ad.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
