package com.dalnotro.spinandcoins.freecoins.freespins.ads;

import com.google.android.gms.ads.c_2;

/** Gives the AdMob request that every AdMob load uses. */
public class AdRequestHelper {

    private static AdRequestHelper instance;

    public static AdRequestHelper getI() {
        if (instance == null) {
            instance = new AdRequestHelper();
        }
        return instance;
    }

    public c_2 myreq() {
        return new c_2();
    }
}
