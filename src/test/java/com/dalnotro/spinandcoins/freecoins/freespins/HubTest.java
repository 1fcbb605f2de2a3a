/*
 * Exercises the hub, Screen_Three_Activity, under Robolectric. Each test stores whichever ad ids
 * it needs, builds the hub, taps a button and reads the launch that the tap queued. Guides placed
 * behind an interstitial must still open whether the ad is dismissed, absent or not loaded, and
 * the receive-link guide shows an alert instead when offline. The banner, privacy, rate and share
 * buttons are checked against the links they open.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.dalnotro.spinandcoins.freecoins.freespins.utils.ConnectivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void store(String key, String value) {
        PreferenceHelper.data_store_setString(context, key, value);
    }

    private static Screen_Three_Activity start() {
        Screen_Three_Activity hub = Robolectric.buildActivity(Screen_Three_Activity.class).setup().get();
        // Runs the tasks posted during setup so the hub has settled before a test reads it.
        idleMainLooper();
        return hub;
    }

    /** Taps the button and gives the screen it opened, or null. */
    private static String tap(Activity hub, int button) {
        hub.findViewById(button).performClick();
        idleMainLooper();
        Intent next = shadowOf(hub).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void bannerShowsOnlyWithAnId() {
        // With no banner id the container stays GONE; after an id is stored, a freshly built hub
        // shows it.
        assertEquals(View.GONE, start().findViewById(R.id.adViewRel).getVisibility());
        store(PreferenceHelper.BANNER, "banner-id");
        assertEquals(View.VISIBLE, start().findViewById(R.id.adViewRel).getVisibility());
    }

    @Test
    public void spinAndExpirationGuidesOpenWhenTheInterstitialIsDismissed() {
        store(PreferenceHelper.FBADSINTERSTITIAL, "interstitial-id");
        Screen_Three_Activity hub = start();
        assertEquals(Guide_Line_Spin_Activity.class.getName(), tap(hub, R.id.Guide_Line_Spin_btn));
        // Each tap queues only one launch, so nothing remains after the first is consumed.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals(Guide_Line_Expiration_Activity.class.getName(), tap(hub, R.id.Guide_Line_Expiration_btn));
    }

    @Test
    public void spinAndExpirationGuidesOpenDirectlyWithoutAnInterstitial() {
        Screen_Three_Activity hub = start();
        assertEquals(Guide_Line_Spin_Activity.class.getName(), tap(hub, R.id.Guide_Line_Spin_btn));
        assertEquals(Guide_Line_Expiration_Activity.class.getName(), tap(hub, R.id.Guide_Line_Expiration_btn));
    }

    @Test
    public void coinAndUnlimitedGuidesOpenThroughTheStartAppAd() {
        Screen_Three_Activity hub = start();
        // The StartApp ad path must still end in the guide screen for both buttons.
        assertEquals(Guide_Line_Coin_Activity.class.getName(), tap(hub, R.id.Guide_Line_Coin_btn));
        assertEquals(Guide_line_Unlimited_Activity.class.getName(), tap(hub, R.id.Guide_line_Unlimited_btn));
    }

    @Test
    public void receiveLinkGuideOfflineOnlyAlerts() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screen_Three_Activity hub = start();
        // Offline, the tap opens no screen and only shows an alert.
        assertNull(tap(hub, R.id.Guide_Line_Receive_Link_btn));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void receiveLinkGuideOpensWhenTheAdMobInterstitialCloses() {
        store(PreferenceHelper.INTERSTITIAL, "interstitial-id");
        Screen_Three_Activity hub = start();
        // Loads with the stored id so showInterstitial has an ad to check. The guide opens either
        // from the close callback or at once, because showInterstitial runs the callback
        // immediately whenever the ad is not loaded.
        ConnectivityUtils.getInstance().loadAdmobInterstitial(hub);
        assertEquals(Guide_Line_Receive_Link_Activity.class.getName(), tap(hub, R.id.Guide_Line_Receive_Link_btn));
    }

    @Test
    public void receiveLinkGuideOpensAtOnceWithoutAnInterstitialId() {
        Screen_Three_Activity hub = start();
        // No INTERSTITIAL id is stored here, yet the guide must still open, because the callback
        // runs at once when no ad is loaded.
        ConnectivityUtils.getInstance().loadAdmobInterstitial(hub);
        assertEquals(Guide_Line_Receive_Link_Activity.class.getName(), tap(hub, R.id.Guide_Line_Receive_Link_btn));
    }

    @Test
    public void privacyPolicyAndRateUsOpenTheirPages() {
        Screen_Three_Activity hub = start();
        assertEquals("https://privacy-policy.example/home", tap(hub, R.id.three_privacy_poli_btn));
        assertEquals("market://details?id=" + hub.getPackageName(), tap(hub, R.id.three_rate_us_btn));
    }

    @Test
    public void rateUsFallsBackToTheWebStoreWhenNothingHandlesMarketLinks() {
        Screen_Three_Activity hub = start();
        // The fallback is the http web store URL, not https.
        String web = "http://play.google.com/store/apps/details?id=" + hub.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only this browser resolves the web URL. checkActivities makes a launch that nothing can
        // handle throw, so the market launch fails and the hub must fall back.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, tap(hub, R.id.three_rate_us_btn));
    }

    @Test
    public void shareOffersTheStoreLink() {
        Screen_Three_Activity hub = start();
        hub.findViewById(R.id.three_share_app_btn).performClick();
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain the store link with this app's fixed package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.dalnotro.spinandcoins.freecoins.freespins"));
    }
}
