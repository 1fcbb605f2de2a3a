/* Stand-in for the Google Mobile Ads SDK (not rebuilt here): an ad fills when its unit id is not empty. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** Banner view: its listener hears back on the main looper, as it may be set after the load call. */
public class AdView extends TextView {

    private String adUnitId = "";
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the real view needs a size set before loadAd.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    setText("Ad");
                    listener.onAdLoaded();
                }
            }
        });
    }
}
