/* Stand-in for the StartApp SDK (not rebuilt here): an ad fills when the app id given to StartAppSDK.init is not empty. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
