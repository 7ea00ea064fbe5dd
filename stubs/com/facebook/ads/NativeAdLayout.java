// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no real ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.util.AttributeSet;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
