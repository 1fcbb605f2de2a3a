/*
 * Runs the splash screen, Screen_One_Activity, against a MockWebServer that answers as the
 * ad-configuration API, reached through the base-URL system property. A full configuration must be
 * stored key by key in preferences. A missing key, an error status, an empty 204, a dropped
 * connection or no network must store nothing. In every case the splash must still open the start
 * screen and finish.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalnotro.spinandcoins.freecoins.freespins.api.RetrofitClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** The configuration's keys and the preference keys the splash stores them under. */
    private static final String[][] KEYS = {
            {"Admob_Ads_Banner_ID", "BANNER"}, {"Admob_Ads_Interstitial_ID", "INTERSTITIAL"},
            {"StartApp_AdsID", "STARTAPPADSID"}, {"Facebook_Ads_Banner_ID", "FBADSBANNER"},
            {"Facebook_Ads_Interstitial_ID", "FBADSINTERSTITIAL"}, {"Facebook_Ads_Interstitial_ID1", "FBADSINTERSTITIAL1"},
            {"Facebook_Ads_Native_ID", "FBADSNATIVE"}, {"Facebook_Ads_Native_ID1", "FBADSNATIVE1"},
            {"Facebook_Ads_Native_ID2", "FBADSNATIVE2"}, {"Facebook_Ads_Native_ID3", "FBADSNATIVE3"},
            {"Facebook_Ads_Native_ID4", "FBADSNATIVE4"}, {"Facebook_Ads_Native_ID5", "FBADSNATIVE5"},
            {"Facebook_Ads_Native_ID6", "FBADSNATIVE6"}, {"Admob_Ads_Appli_ID", "ADMOB_APP_ID"}};

    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server.start();
        // The property is set before the splash runs because RetrofitClient reads it each time it
        // builds a client. The trailing slash from url("/") is required, since Retrofit rejects a
        // base URL without one.
        System.setProperty(RetrofitClient.BASE_URL_SETTING, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // Clearing the property makes later tests fall back to the default base URL.
        System.clearProperty(RetrofitClient.BASE_URL_SETTING);
        server.shutdown();
    }

    /**
     * Puts the first keys rows of KEYS into data, each valued as id- plus its preference key. For
     * example, configuration(1) gives {"data":{"Admob_Ads_Banner_ID":"id-BANNER"}}.
     */
    private static String configuration(int keys) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keys; i++) {
            data.put(KEYS[i][0], "id-" + KEYS[i][1]);
        }
        return new JSONObject().put("data", data).toString();
    }

    /** Runs the splash and checks that it opened the start screen and closed itself. */
    private void runSplashToStartScreen() throws Exception {
        final Screen_One_Activity splash = Robolectric.buildActivity(Screen_One_Activity.class).setup().get();
        Screens.await("the splash to close", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Screen_Two_Activity.class.getName(), next.getComponent().getClassName());
    }

    private void assertNothingStored() {
        for (String[] key : KEYS) {
            // An empty default here means the key was never written.
            assertEquals(key[1], "", PreferenceHelper.data_store_getString(context, key[1], ""));
        }
    }

    @Test
    public void fullConfigurationStoresEveryIdAndOpensTheStartScreen() throws Exception {
        server.enqueue(new MockResponse().setBody(configuration(KEYS.length)));
        runSplashToStartScreen();
        // The query key must name this app's configuration record.
        assertTrue(server.takeRequest().getPath().contains("free_coin_tikboosterplay"));
        for (String[] key : KEYS) {
            assertEquals("id-" + key[1], PreferenceHelper.data_store_getString(context, key[1], ""));
        }
    }

    @Test
    public void configurationMissingAKeyStoresNothingAndMovesOn() throws Exception {
        // The last key, Admob_Ads_Appli_ID, is left out, and the splash must then store none of
        // the other thirteen either.
        server.enqueue(new MockResponse().setBody(configuration(KEYS.length - 1)));
        runSplashToStartScreen();
        assertNothingStored();
    }

    @Test
    public void errorReplyStoresNothingAndMovesOn() throws Exception {
        // A 500 status must be ignored even when the body holds a full configuration.
        server.enqueue(new MockResponse().setResponseCode(500).setBody(configuration(KEYS.length)));
        runSplashToStartScreen();
        assertNothingStored();
    }

    @Test
    public void successWithoutContentStoresNothingAndMovesOn() throws Exception {
        // For a 204, Retrofit hands back a null body.
        server.enqueue(new MockResponse().setResponseCode(204));
        runSplashToStartScreen();
        assertNothingStored();
    }

    @Test
    public void failedCallStoresNothingAndMovesOn() throws Exception {
        // The connection drops at the start, so the call fails instead of getting an answer.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        runSplashToStartScreen();
        assertNothingStored();
    }

    @Test
    public void offlineMakesNoRequestAndMovesOn() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        runSplashToStartScreen();
        // Offline, the splash must never call the server.
        assertEquals(0, server.getRequestCount());
    }
}
