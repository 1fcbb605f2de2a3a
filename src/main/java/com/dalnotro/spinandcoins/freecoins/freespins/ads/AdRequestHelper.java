/*
 * Lazily creates one shared helper, which builds a new AdMob request with only the builder's
 * defaults on each call.
 */
package com.dalnotro.spinandcoins.freecoins.freespins.ads;

import com.google.android.gms.ads.AdRequest;

/** Gives the AdMob request that every AdMob load uses. */
public class AdRequestHelper {

    private static AdRequestHelper instance;

    public static AdRequestHelper getInstance() {
        if (instance == null) {
            instance = new AdRequestHelper();
        }
        return instance;
    }

    /**
     * Returns a fresh request on every call, with no targeting or extras added.
     */
    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
