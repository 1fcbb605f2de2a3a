/* Stand-in for the Google Mobile Ads SDK (not rebuilt here): an ad fills when its unit id is not empty. */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
