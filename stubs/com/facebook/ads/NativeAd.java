/* Stand-in for the Facebook Audience Network SDK (not rebuilt here): an ad fills when its placement id is not empty. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public enum MediaCacheFlag { ALL }

    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void j() {
        if (!placementId.isEmpty()) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** Unregisters the views of an earlier registration. */
    public void y() {
    }

    /** Title, body, social context, call to action and sponsored label: a stand-in has no texts. */
    public String p() {
        return "";
    }

    public String q() {
        return "";
    }

    public String s() {
        return "";
    }

    public String r() {
        return "";
    }

    public String t() {
        return "";
    }

    /** Whether the ad has a call to action. */
    public boolean m() {
        return false;
    }

    @Override
    public void destroy() {
        listener = null;
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
    }
}
