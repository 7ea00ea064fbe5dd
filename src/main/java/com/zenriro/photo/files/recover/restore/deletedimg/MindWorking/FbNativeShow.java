/*
 * Loads a native ad for a given placement ID and, once it arrives, builds its view inside
 * containers that must already exist in the calling activity's layout. refreshAd stores the
 * activity and ID, then loadNativeAd creates a new NativeAd and attaches a listener. Only
 * onAdLoaded does more than log: it passes the ad to inflateAd. inflateAd inflates native_ads_fb
 * into native_ad_container and fills it from the ad's metadata. It also puts an AdOptionsView in
 * ad_choices_container and registers the title and call-to-action button for clicks. Each refresh
 * replaces the nativeAd field, so a callback from an earlier request fails the identity check and
 * is ignored.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.MindWorking;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.zenriro.photo.files.recover.restore.R;

import java.util.ArrayList;
import java.util.List;

public class FbNativeShow {

    /**
     * Shared tag for every log line written by the listener and by inflateAd.
     */
    String TAG = "iaminf";
    Activity activity;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private NativeAd nativeAd;
    String NativeID;

    /**
     * Must run before anything else, because loadNativeAd and inflateAd read the activity and
     * NativeID fields set here.
     */
    public void refreshAd(Activity activity, String id) {
        this.activity=activity;
        NativeID=id;
        loadNativeAd();
    }

    private void loadNativeAd() {
        // Overwriting the field here is what makes onAdLoaded drop a late callback from a previous
        // request, since that ad is no longer the same object as nativeAd.
        nativeAd = new NativeAd(activity, NativeID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.i(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.i(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.i(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore an ad that is not the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.i(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.i(TAG, "Native ad impression logged!");
            }
        });

        // Registers the given string as a test device with AdSettings before the request is sent.
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        // Loading is asynchronous, so the result arrives later through the listener set above.
        nativeAd.loadAd();
    }

    /**
     * The parameter shadows the field of the same name; onAdLoaded passes the field, so both refer
     * to the same ad.
     */
    private void inflateAd( NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        Log.i(TAG, "Native ad inflateAd()!");
        // These IDs are looked up in the activity's own content view. A layout without them gives
        // null here, and the setVisibility call that follows would throw.
        View adContainer = activity.findViewById(R.id.ll_fbad_container);
        adContainer.setVisibility(View.VISIBLE);
        nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        nativeAdLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ads_fb, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // The container is cleared before the options view goes in at index 0, so repeated loads
        // keep a single options view.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only these two views react to clicks. The media and icon views are passed to
        // registerViewForInteraction as their own arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
