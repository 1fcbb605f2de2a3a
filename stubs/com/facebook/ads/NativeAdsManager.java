/* Stand-in for the Facebook Audience Network SDK (not rebuilt here): an ad fills when its placement id is not empty. */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final String placementId;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int adCount) {
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once; the real manager loads its ads asynchronously.
     */
    public void loadAds(NativeAd.MediaCacheFlag flag) {
        if (!placementId.isEmpty()) {
            listener.onAdsLoaded();
        } else {
            listener.onAdError(AdError.NO_FILL);
        }
    }
}
