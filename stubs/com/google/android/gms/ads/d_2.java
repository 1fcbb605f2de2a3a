/* Stand-in for the Google Mobile Ads SDK (not rebuilt here): an ad fills when its unit id is not empty. */
package com.google.android.gms.ads;

/** Ad size. */
public class d_2 {

    /** The standard banner. */
    public static final d_2 a = new d_2();
}
