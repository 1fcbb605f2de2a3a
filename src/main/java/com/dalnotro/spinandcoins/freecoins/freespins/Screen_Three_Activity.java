/*
 * Shows a menu of guide buttons, each opening a guide screen once an interstitial ad has been
 * shown or skipped, plus buttons that open a privacy page, rate the app in the store, and share
 * it. onCreate checks connectivity once. When online, it adds an AdMob banner and creates and
 * preloads a Facebook interstitial. That interstitial's dismissal callback reads pendingTarget,
 * which the spin and expiration buttons set, to choose the next screen. The coin and unlimited
 * buttons use the shared StartApp ad and navigate whether it is hidden or not displayed, while the
 * receive-link button hands its ad to ConnectivityUtils with a callback that opens the guide.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalnotro.spinandcoins.freecoins.freespins.ads.AdRequestHelper;
import com.dalnotro.spinandcoins.freecoins.freespins.utils.ConnectivityUtils;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class Screen_Three_Activity extends AppCompatActivity {

    /**
     * Stays null when onCreate finds no connection. Each button that uses it checks for null first
     * and otherwise opens its screen directly.
     */
    private InterstitialAd facebookInterstitial;
    /**
     * Created as a field initialiser with this activity as its context, and shared by the coin and
     * unlimited buttons.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Builds an AdMob banner whose unit id comes from the stored "BANNER" preference, defaulting
     * to an empty string, and adds it to the adViewRel container. The container's visibility then
     * follows the load result. Only onCreate calls this, and only when online.
     */
    private void loadBannerAd() {
        String admobBanner = PreferenceHelper.data_store_getString(this, "BANNER", "");
        final RelativeLayout adContainer = findViewById(R.id.adViewRel);
        AdRequest adRequest = AdRequestHelper.getInstance().buildAdRequest();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(admobBanner);
        adView.loadAd(adRequest);
        adContainer.addView(adView);
        // The listener is attached after loadAd and addView. On failure it hides the container and
        // logs the numeric error code, and on success it shows the container.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adContainer.setVisibility(View.GONE);
                Log.e("error", i + "");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

        });
    }
    // Screen to open once the Facebook interstitial is dismissed: 1 = spin guide, 2 = expiration guide
    int pendingTarget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_screen);
        // Connectivity is checked only here. When offline, no banner is added and
        // facebookInterstitial is never created, so the spin and expiration buttons skip the ad.
        if(ConnectivityUtils.isInternetOn(this)) {
            loadBannerAd();
            // The placement id is read from the "FBADSINTERSTITIAL" preference and defaults to an
            // empty string.
            String facebookplacementId = PreferenceHelper.data_store_getString(this, "FBADSINTERSTITIAL", "");
            facebookInterstitial = new InterstitialAd(this, facebookplacementId);
            facebookInterstitial.setAdListener(
                    new InterstitialAdListener() {
                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        }
                        @Override
                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        }
                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            // Runs after the user closes the ad. pendingTarget was set just before
                            // show by the clicked button, so 1 opens the spin guide and 2 the
                            // expiration guide. The interstitial is then reloaded so a later click
                            // can show an ad again.
                            if(pendingTarget == 1){
                                Intent intent = new Intent(Screen_Three_Activity.this, Guide_Line_Spin_Activity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP means that if the guide activity is
                                // already in the task, the activities above it are finished and it
                                // is brought forward instead of a second copy being stacked.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                facebookInterstitial.loadAd();
                            }

                            if(pendingTarget == 2){
                                Intent intent = new Intent(Screen_Three_Activity.this, Guide_Line_Expiration_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                facebookInterstitial.loadAd();
                            }

                            facebookInterstitial.loadAd();
                        }
                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                        }
                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        }
                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {
                        }

                    }
            );
            // Load this interstitial
            facebookInterstitial.loadAd();
        }

        // Each guide button below opens its screen with the same CLEAR_TOP intent, differing only
        // in which ad runs first.
        Button Guide_Line_Spin_btn = findViewById(R.id.Guide_Line_Spin_btn);
        Guide_Line_Spin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before deciding, so that if the ad is shown, the dismissal callback opens
                // the spin guide. With no ad loaded, the guide opens at once and the value is
                // simply overwritten by the next click.
                pendingTarget = 1;
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    Intent intent = new Intent(Screen_Three_Activity.this, Guide_Line_Spin_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        Button Guide_Line_coin_btn = findViewById(R.id.Guide_Line_Coin_btn);
        Guide_Line_coin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both adHidden and adNotDisplayed open the coin guide, so the user reaches it
                // whether or not the StartApp ad appears. adDisplayed and adClicked do nothing.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        Intent intent = new Intent(Screen_Three_Activity.this, Guide_Line_Coin_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {}
                    @Override
                    public void adClicked(Ad ad) {}

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Intent intent = new Intent(Screen_Three_Activity.this, Guide_Line_Coin_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        });

        Button Guide_Line_Receive_Link_btn = findViewById(R.id.Guide_Line_Receive_Link_btn);
        Guide_Line_Receive_Link_btn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // Offline, only an alert appears and no screen opens. Online,
                        // ConnectivityUtils shows its interstitial and is given a callback that
                        // opens the receive-link guide.
                        if(!ConnectivityUtils.isInternetOn(Screen_Three_Activity.this)){

                            ConnectivityUtils.getInstance().showNoInternetAlert(Screen_Three_Activity.this);
                        }
                        else {
                            ConnectivityUtils.getInstance().showInterstitial(Screen_Three_Activity.this,
                                    new ConnectivityUtils.DisplayCallback() {
                                        @Override
                                        public void callbackCall() {

                                            Intent intent = new Intent(Screen_Three_Activity.this, Guide_Line_Receive_Link_Activity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }
                }
        );

        Button Guide_Line_Expiration_btn = findViewById(R.id.Guide_Line_Expiration_btn);
        Guide_Line_Expiration_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 2 makes the dismissal callback open the expiration guide instead of
                // the spin guide.
                pendingTarget = 2;
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    Intent intent = new Intent(Screen_Three_Activity.this, Guide_Line_Expiration_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        Button Guide_line_Unlimited_btn = findViewById(R.id.Guide_line_Unlimited_btn);
        Guide_line_Unlimited_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the coin button: the unlimited guide opens from either adHidden
                // or adNotDisplayed.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        Intent intent = new Intent(Screen_Three_Activity.this, Guide_line_Unlimited_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Intent intent = new Intent(Screen_Three_Activity.this, Guide_line_Unlimited_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        });

        Button three_privacy_poli_btn = findViewById(R.id.three_privacy_poli_btn);
        three_privacy_poli_btn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Hands the page address to whichever installed app handles ACTION_VIEW
                        // for web links, usually a browser.
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        intent2.setData(Uri.parse("https://privacy-policy.example/home"));
                        startActivity(intent2);
                    }
                });


        Button three_rate_us_btn = findViewById(R.id.three_rate_us_btn);
        three_rate_us_btn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        String appPackageName = getPackageName();
                        Intent rateIntent;
                        // The market: scheme targets the store app. If starting it throws, for
                        // example ActivityNotFoundException when no store app is installed, the
                        // catch opens the same details page as a web address.
                        try {
                            rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            startActivity(rateIntent);
                        } catch (Exception e) {
                            rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                            startActivity(rateIntent);
                        }
                    }
                }
        );

        Button three_share_app_btn = findViewById(R.id.three_share_app_btn);
        three_share_app_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text share message from a subject, a description, and a store
                // link, then lets the user pick the receiving app through a chooser. Any exception
                // is caught and ignored, so the click then has no visible effect.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Free Coins AND Spin 2019");
                    String sAux = "\nFree Spins and Coins 2019 : New links & tips \n";
                    sAux += "This app updated with new daily links for coin and spin link for CM game, the amazing game for 2018 and 2019, This great tips app offer daily free spins links and coins links for free! easy to get and easy to use :) \n\n";
                    sAux += "Let me recommend you this application to your friend And Family.\n\n";
                    // The store link uses a fixed package string, whereas the rate button reads
                    // the package name from getPackageName at run time.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.dalnotro.spinandcoins.freecoins.freespins" + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {}
            }
        });
    }

    // Destroying the interstitial releases it and its listener, which hold this screen.
    @Override
    protected void onDestroy() {
        // The null check covers the offline case, where onCreate never created the interstitial.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
