/*
 * Initializes both ad SDKs once when the application process starts, before any activity runs. The
 * Mobile Ads call takes its app ID from string resources.
 */
package com.zenriro.photo.files.recover.restore.deletedimg;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.zenriro.photo.files.recover.restore.R;

public class ZenriroApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
    }
}
