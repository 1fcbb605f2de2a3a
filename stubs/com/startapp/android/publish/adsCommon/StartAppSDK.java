/* Stand-in for the StartApp SDK (not rebuilt here): an ad fills when the app id given to StartAppSDK.init is not empty. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    static String appId = "";

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
