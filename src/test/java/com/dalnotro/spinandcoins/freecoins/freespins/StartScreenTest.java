/*
 * Tests the start screen, Screen_Two_Activity, under Robolectric, with ShadowApacheClient
 * answering the apps server. It covers the terms dialog shown at start, the hub button and the
 * promoted-app list fetched and kept for the exit screen. It also covers the app-count report, the
 * native-ad strip, and the back press and close broadcast. The reset helper, the two-app reply and
 * the view-search helpers are shared with ExitScreenTest.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.http.HttpRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowApacheClient.class, instrumentedPackages = "org.apache.http.impl.client")
public class StartScreenTest {

    /**
     * Two apps with success set to 1, Alpha before Beta, which is the order both screens must list
     * them in.
     */
    static final String TWO_APPS = "{\"success\":1,\"data\":["
            + "{\"app_name\":\"Alpha\",\"package_name\":\"com.example.alpha\",\"app_icon\":\"http://127.0.0.1:1/a.png\"},"
            + "{\"app_name\":\"Beta\",\"package_name\":\"com.example.beta\",\"app_icon\":\"http://127.0.0.1:1/b.png\"}]}";

    @Before
    public void resetAppsServer() {
        resetAppsServerAndKeptList();
    }

    static void resetAppsServerAndKeptList() {
        // A null reply fails every request; this is the default for tests that set none.
        ShadowApacheClient.reply = null;
        ShadowApacheClient.requests.clear();
        // Empties the static kept list so a list from an earlier test is never reused.
        Screen_Two_Activity.AppInfo.setRecommendedList(new ArrayList<Screen_Two_Activity.AppInfo>());
    }

    private static Screen_Two_Activity start() {
        return Robolectric.buildActivity(Screen_Two_Activity.class).setup().get();
    }

    /** The first request made to the apps server's page, or null. */
    static HttpRequest requestTo(String page) {
        // Holds the list's lock while iterating, because background requests may still be adding
        // to it.
        synchronized (ShadowApacheClient.requests) {
            for (HttpRequest request : ShadowApacheClient.requests) {
                // Matching on the end of the request URI means only the page name is needed, for
                // example turning_service_point.php.
                if (request.getRequestLine().getUri().endsWith(page)) {
                    return request;
                }
            }
        }
        return null;
    }

    /** The TextViews named by id under a view, in layout order. */
    static List<TextView> texts(View view, int id, List<TextView> found) {
        // The view itself is checked before its children, which gives depth-first layout order. A
        // view with a matching id that is not a TextView throws on the cast.
        if (view.getId() == id) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    @Test
    public void termsDialogShowsPolicyAndLinkedTermsAndAcceptKeepsTheScreen() {
        Screen_Two_Activity screen = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms of Service", shadowOf(dialog).getTitle().toString());
        // The dialog's view wraps its content in a first child group. Child 6 is the
        // policy-changes heading and the last child is the terms text.
        ViewGroup content = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals("Privacy Policy Changes.", ((TextView) content.getChildAt(6)).getText().toString());
        Spanned terms = (Spanned) ((TextView) content.getChildAt(content.getChildCount() - 1)).getText();
        String accept = dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString();
        // The terms sentence must quote the positive button's actual label, and any '{' left in it
        // fails the check.
        assertTrue(terms.toString().startsWith("If you click on " + accept + ", you acknowledge"));
        assertFalse(terms.toString().contains("{"));
        URLSpan[] links = terms.getSpans(0, terms.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("Terms of Service", terms.subSequence(terms.getSpanStart(links[0]), terms.getSpanEnd(links[0])).toString());
        assertEquals("Privacy Policy", terms.subSequence(terms.getSpanStart(links[1]), terms.getSpanEnd(links[1])).toString());
        // Only the second link's URL is pinned; the first is checked by its text alone.
        assertEquals("https://privacy.example/home", links[1].getURL());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cancellingTheTermsClosesTheScreen() {
        Screen_Two_Activity screen = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startOpensTheHub() {
        Screen_Two_Activity screen = start();
        screen.findViewById(R.id.two_starting_app_btn).performClick();
        assertEquals(Screen_Three_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotedAppsAreListedAndOpenTheirStorePage() throws Exception {
        ShadowApacheClient.reply = TWO_APPS;
        final Screen_Two_Activity screen = start();
        final List<TextView> names = new ArrayList<>();
        Screens.await("the promoted apps", () -> {
            names.clear();
            // The wait accepts two or more names, and only the first two are checked.
            return texts(screen.findViewById(R.id.RalativeL_Item), R.id.skyimpex_app_name, names).size() >= 2;
        });
        assertEquals("Alpha", names.get(0).getText().toString());
        assertEquals("Beta", names.get(1).getText().toString());
        RecyclerView list = screen.findViewById(R.id.grid_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping the second row must open the market page for com.example.beta.
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.beta",
                shadowOf(screen).getNextStartedActivity().getData().toString());

        HttpRequest request = requestTo("turning_service_point.php");
        assertEquals("packagename=" + screen.getPackageName(), ShadowApacheClient.body(request));
        // The kept list is awaited separately, since it may be filled after the names appear.
        Screens.await("the recommended list", () -> Screen_Two_Activity.AppInfo.getRecommendedList().size() == 2);
        assertEquals("com.example.alpha", Screen_Two_Activity.AppInfo.getRecommendedList().get(0).getPackageName());
    }

    @Test
    public void unsuccessfulReplyShowsNoList() throws Exception {
        ShadowApacheClient.reply = "{\"success\":0}";
        Screen_Two_Activity screen = start();
        // The screen makes two requests to the apps server, so both are awaited before checking
        // that the item area stayed empty.
        Screens.await("both app requests", () -> ShadowApacheClient.requests.size() == 2);
        idleMainLooper();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.RalativeL_Item)).getChildCount());
    }

    @Test
    public void appCountIsReportedFromTheSecondLaunchOn() throws Exception {
        start();
        Screens.await("the app list requests", () -> ShadowApacheClient.requests.size() == 2);
        // The first launch sends no app-count report.
        assertNull(requestTo("turning_app_count_point.php"));

        // A second start in the same test counts as a second launch and must send the report.
        start();
        Screens.await("the app-count report", () -> requestTo("turning_app_count_point.php") != null);
    }

    @Test
    public void nativeAdStripShowsOnlyWithAnId() {
        // With no FBADSNATIVE id the strip is empty; after one is stored, a freshly built screen
        // adds one child.
        assertEquals(0, ((ViewGroup) start().findViewById(R.id.hscrollContainer)).getChildCount());
        PreferenceHelper.data_store_setString(RuntimeEnvironment.getApplication(), PreferenceHelper.FBADSNATIVE, "native-id");
        assertEquals(1, ((ViewGroup) start().findViewById(R.id.hscrollContainer)).getChildCount());
    }

    @Test
    public void backOpensTheExitScreenAndTheCloseBroadcastClosesTheScreen() {
        Screen_Two_Activity screen = start();
        screen.onBackPressed();
        assertEquals(Screen_Four_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // This is the same broadcast the exit screen sends from its rating dialog's exit, and it
        // must close this screen too.
        screen.sendBroadcast(new Intent(Screen_Two_Activity.TWO_ACTION_CLOSE));
        idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
