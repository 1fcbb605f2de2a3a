/* Stand-in for the Google Mobile Ads SDK (not rebuilt here): an ad fills when its unit id is not empty. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
