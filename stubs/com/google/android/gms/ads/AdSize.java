/* Stand-in for the Google Mobile Ads SDK (not rebuilt here): an ad fills when its unit id is not empty. */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
