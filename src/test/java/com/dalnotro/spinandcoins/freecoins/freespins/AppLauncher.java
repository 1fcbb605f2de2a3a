package com.dalnotro.spinandcoins.freecoins.freespins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a phone would, with Robolectric as its host: opens the activity that the manifest
 * marks MAIN/LAUNCHER, runs the main looper, opens each screen the app asks for and prints its name.
 * Kept out of the test run by its name; README's start command runs it. The apps server is not
 * reached (see ShadowApacheClient): the start screen shows no promoted apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowApacheClient.class, instrumentedPackages = "org.apache.http.impl.client")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest marks no MAIN/LAUNCHER activity, and then nothing is opened.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Ends when a screen asks for no other screen within ten seconds, since nextStarted then
        // gives null.
        while (intent != null) {
            // The intent must name an explicit component. An implicit one (a store link, say)
            // would have no class to build.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Opened screen: " + screen.getSimpleName());
            intent = Screens.nextStarted(activity);
        }
    }
}
