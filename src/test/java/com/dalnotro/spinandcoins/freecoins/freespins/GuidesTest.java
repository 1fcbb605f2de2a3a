/*
 * Opens each of the five guide screens under Robolectric with its native-ad id stored. For each
 * one it checks that the guide text starts with the expected words and contains no '<'. It also
 * checks that the native-ad container holds one view when online and none when offline.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    /**
     * Each row holds the screen class, the preference key for its native id, the id of its text
     * view and the expected start of its text.
     */
    private static final Object[][] GUIDES = {
            {Guide_Line_Coin_Activity.class, "FBADSNATIVE1", R.id.Guide_Line_GetCoins_txtview, "How to protect your village"},
            {Guide_Line_Spin_Activity.class, "FBADSNATIVE2", R.id.Guide_Line_Spins_txtview, "Why some days links"},
            {Guide_Line_Expiration_Activity.class, "FBADSNATIVE3", R.id.Guide_Line_expiratio_txtView, "How many days old links"},
            {Guide_line_Unlimited_Activity.class, "FBADSNATIVE4", R.id.Guide_Line_DailyLink_textview, "Free Links Coin Spin Daily"},
            {Guide_Line_Receive_Link_Activity.class, "FBADSNATIVE5", R.id.Guide_Line_text_eCoint, "Why link not work"}};

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens every guide with its native-ad id stored and checks its text and how many ads it shows. */
    private void checkGuides(int ads) {
        for (Object[] guide : GUIDES) {
            // The id is stored before the screen is built, so setup already sees it.
            PreferenceHelper.data_store_setString(context, (String) guide[1], "native-id");
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) guide[0]).setup().get();
            String text = ((TextView) screen.findViewById((Integer) guide[2])).getText().toString();
            assertTrue(text, text.startsWith((String) guide[3]));
            // Any '<' left in the shown text fails the check, so tags must never appear as plain
            // characters.
            assertFalse(text, text.contains("<"));
            assertEquals(guide[0].toString(), ads, ((ViewGroup) screen.findViewById(R.id.native_ad_container)).getChildCount());
        }
    }

    @Test
    public void onlineEachGuideShowsItsTextAndItsNativeAd() {
        checkGuides(1);
    }

    @Test
    public void offlineGuidesShowTheirTextWithoutAnAd() {
        // With a null active network, ConnectivityUtils.isInternetOn reports offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        checkGuides(0);
    }
}
