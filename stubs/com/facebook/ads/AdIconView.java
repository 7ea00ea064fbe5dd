// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no real ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;

public class AdIconView extends View {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
