/*
 * Reports whether the device has a connected active network, and keeps one AdMob interstitial for
 * the whole app through a lazily made singleton. loadAdmobInterstitial replaces the ad and
 * attaches a close listener. showInterstitial stores a callback that the close listener runs once
 * and clears, or it runs the callback at once when no loaded ad exists, so an ad appears only if a
 * load came first. showNoInternetAlert only shows an OK dialog.
 */
package com.dalnotro.spinandcoins.freecoins.freespins.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalnotro.spinandcoins.freecoins.freespins.PreferenceHelper;
import com.dalnotro.spinandcoins.freecoins.freespins.ads.AdRequestHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;

/**
 * Network check and the AdMob interstitial that the splash preloads and the hub shows before the
 * receive-link guide.
 */
public class ConnectivityUtils {

    private static ConnectivityUtils instance;
    private InterstitialAd interstitialAd;
    /**
     * Holds the callback waiting for the interstitial on screen to close; it is null when nothing
     * is waiting.
     */
    private DisplayCallback displayCallback;

    public interface DisplayCallback {
        void callbackCall();
    }

    public static ConnectivityUtils getInstance() {
        if (instance == null) {
            instance = new ConnectivityUtils();
        }
        return instance;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Loads the interstitial on the unit id stored as INTERSTITIAL by the splash.
    public void loadAdmobInterstitial(Activity activity) {
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        // The unit id is read when the ad loads, so an id stored later needs another load.
        interstitialAd.setAdUnitId(PreferenceHelper.data_store_getString(activity, PreferenceHelper.INTERSTITIAL, ""));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (displayCallback != null) {
                    // The field is cleared before the call, so a second close cannot run the same
                    // callback again, and a callback that shows the ad again can store a new one.
                    DisplayCallback callback = displayCallback;
                    displayCallback = null;
                    callback.callbackCall();
                }
            }
        });
        interstitialAd.loadAd(AdRequestHelper.getInstance().buildAdRequest());
    }

    // Shows the interstitial when one is loaded and calls back once it closes; else calls back at once.
    public void showInterstitial(Activity activity, DisplayCallback callback) {
        // An ad whose load has not finished counts as not loaded, so the callback runs immediately
        // instead of waiting.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            displayCallback = callback;
            interstitialAd.show();
        } else {
            callback.callbackCall();
        }
    }

    public void showNoInternetAlert(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No internet connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
