/* Stand-in for the StartApp SDK (not rebuilt here): an ad fills when the app id given to StartAppSDK.init is not empty. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/** An interstitial that is shown and hidden at once. */
public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        if (StartAppSDK.appId.isEmpty()) {
            listener.adNotDisplayed(this);
            return false;
        }
        listener.adDisplayed(this);
        listener.adHidden(this);
        return true;
    }
}
