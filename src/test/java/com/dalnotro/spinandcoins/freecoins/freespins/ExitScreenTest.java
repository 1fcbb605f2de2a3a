/*
 * Drives the exit screen, Screen_Four_Activity, under Robolectric, with ShadowApacheClient
 * answering the apps server. Before each test the shadow's reply, its recorded requests and the
 * start screen's kept recommended list are reset. The tests check the recommended grid, whether it
 * comes from the kept list or a fetch, and the rate links. They also cover the rating dialog and
 * its exit, the No button, the timing of the back-press panel and the native-ad strip.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowApacheClient.class, instrumentedPackages = "org.apache.http.impl.client")
public class ExitScreenTest {

    /**
     * Preferences written through this application are seen by screens built later in the same
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetAppsServer() {
        // This reset is shared with StartScreenTest so that a reply or kept list from one test
        // cannot leak into the next. The reply starts as null, which makes any request fail.
        StartScreenTest.resetAppsServerAndKeptList();
    }

    private static Screen_Four_Activity start() {
        return Robolectric.buildActivity(Screen_Four_Activity.class).setup().get();
    }

    private static String opened(Screen_Four_Activity screen) {
        // getNextStartedActivity consumes the intent, so calling this twice checks two separate
        // launches in order.
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    /** Waits for the grid's names, checks each item's rating label and taps the second item. */
    private static void checkGridAndTapSecond(final Screen_Four_Activity screen) throws Exception {
        final List<TextView> names = new ArrayList<>();
        // names is cleared on every poll because texts appends to it; the wait ends once exactly
        // two names are present.
        Screens.await("the recommended grid", () -> {
            names.clear();
            return StartScreenTest.texts(screen.findViewById(R.id.grid_recyclerview), R.id.skyimpex_app_name, names).size() == 2;
        });
        assertEquals("Alpha", names.get(0).getText().toString());
        assertEquals("Beta", names.get(1).getText().toString());
        for (TextView rating : StartScreenTest.texts(screen.findViewById(R.id.grid_recyclerview), R.id.rate_tv, new ArrayList<TextView>())) {
            // Each rating must be a 4 or a 5, a dot and one digit, for example 4.7.
            assertTrue(rating.getText().toString().matches("[45]\\.\\d"));
        }
        ((RecyclerView) screen.findViewById(R.id.grid_recyclerview)).getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.beta", opened(screen));
    }

    @Test
    public void keptRecommendedListIsShownWithoutARequest() throws Exception {
        ShadowApacheClient.reply = StartScreenTest.TWO_APPS;
        // Building the start screen with the two-app reply fills the static kept list, and the
        // wait confirms it before the exit screen starts.
        Robolectric.buildActivity(Screen_Two_Activity.class).setup();
        Screens.await("the start screen to keep the recommended list",
                () -> Screen_Two_Activity.AppInfo.getRecommendedList().size() == 2);
        // Requests from the start screen are cleared, so the final check sees only what the exit
        // screen sent.
        ShadowApacheClient.requests.clear();
        checkGridAndTapSecond(start());
        assertTrue(ShadowApacheClient.requests.isEmpty());
    }

    @Test
    public void recommendedListIsFetchedWhenNoneIsKept() throws Exception {
        ShadowApacheClient.reply = StartScreenTest.TWO_APPS;
        // As on a phone, the reply arrives after the screen's first layout.
        PausedExecutorService network = new PausedExecutorService();
        // AsyncTasks queue on this paused executor until runAll, so the grid lays out before any
        // reply is parsed.
        ShadowPausedAsyncTask.overrideExecutor(network);
        Screen_Four_Activity screen = start();
        // 100 ms of main-looper time lets the first layout finish while the network work is still
        // held back.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.findViewById(R.id.grid_recyclerview).isLaidOut());
        network.runAll();
        checkGridAndTapSecond(screen);
        // The fetch must send the app's own package name as the form body, for example
        // packagename=com.dalnotro.spinandcoins.freecoins.freespins.
        assertEquals("packagename=" + screen.getPackageName(),
                ShadowApacheClient.body(StartScreenTest.requestTo("turning_service_point.php")));
    }

    @Test
    public void bothRateLinksOpenTheStorePage() {
        Screen_Four_Activity screen = start();
        String store = "market://details?id=" + screen.getPackageName();
        // Both rate buttons must open the same market link; opened consumes each launch in turn.
        screen.findViewById(R.id.rate_us).performClick();
        assertEquals(store, opened(screen));
        screen.findViewById(R.id.rate_us1).performClick();
        assertEquals(store, opened(screen));
    }

    private static Dialog openRatingDialog(Screen_Four_Activity screen) {
        screen.findViewById(R.id.txtYes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void ratingDialogLogsThePickAndOpensTheWebStorePage() {
        Screen_Four_Activity screen = start();
        Dialog dialog = openRatingDialog(screen);
        ViewGroup smileys = dialog.findViewById(R.id.smile_rating);
        assertEquals(5, smileys.getChildCount());
        // Child 3 is the fourth of the five smileys, and picking it must log Good under the tag
        // Dialog.
        smileys.getChildAt(3).performClick();
        assertEquals("Good", ShadowLog.getLogsForTag("Dialog").get(0).msg);

        // The dialog's own yes button opens the https web store page, not the market link, and
        // dismisses the dialog.
        dialog.findViewById(R.id.txtYes).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(), opened(screen));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingDialogExitClosesTheAppScreens() {
        Screen_Four_Activity screen = start();
        openRatingDialog(screen).findViewById(R.id.txtExit).performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be the start screen's close action, so the start screen closes
        // along with this one.
        assertEquals(Screen_Two_Activity.TWO_ACTION_CLOSE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).isTaskMovedToBack());
    }

    @Test
    public void noFinishesThroughTheInterstitialOrAtOnce() {
        Screen_Four_Activity plain = start();
        plain.findViewById(R.id.txtNo).performClick();
        assertTrue(plain.isFinishing());

        // The id is stored before the second start, so only the second screen sees an interstitial
        // id.
        PreferenceHelper.data_store_setString(context, PreferenceHelper.FBADSINTERSTITIAL1, "interstitial-id");
        Screen_Four_Activity withAd = start();
        withAd.findViewById(R.id.txtNo).performClick();
        assertTrue(withAd.isFinishing());
    }

    @Test
    public void backShowsTheExitPanelForThreeAndAHalfSeconds() {
        Screen_Four_Activity screen = start();
        View panel = screen.findViewById(R.id.exit_dialog);
        assertEquals(View.GONE, panel.getVisibility());
        screen.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(panel.getAnimation());
        // A second back press while the panel is showing hides it again.
        screen.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());

        // This runs out 3500 ms, so any timer left from the first showing has fired and the timing
        // below counts from this press alone.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(3500));
        screen.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // At 3499 ms the panel must still be visible, and one more millisecond hides it, so the
        // hide fires at exactly 3500 ms.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(3499));
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void nativeAdStripShowsWithAnId() {
        PreferenceHelper.data_store_setString(context, PreferenceHelper.FBADSNATIVE6, "native-id");
        // One child in the strip means the native ad view was added.
        assertEquals(1, ((ViewGroup) start().findViewById(R.id.hscrollContainer)).getChildCount());
    }
}
