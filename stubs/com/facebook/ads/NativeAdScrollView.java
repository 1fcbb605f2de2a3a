/* Stand-in for the Facebook Audience Network SDK (not rebuilt here): an ad fills when its placement id is not empty. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** A plain card that marks where the loaded ads are shown. */
public class NativeAdScrollView extends TextView {

    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
        setText("Ad");
    }
}
