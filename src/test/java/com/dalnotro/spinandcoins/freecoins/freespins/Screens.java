package com.dalnotro.spinandcoins.freecoins.freespins;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Waits, as a phone would, for what the app does on its main looper and its background threads. */
class Screens {

    /** Runs the main looper until the activity asks for another screen, or gives up after ten seconds. */
    static Intent nextStarted(Activity activity) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued; the get below takes it, or gives null after a timeout.
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        if (!idleUntil(condition)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Runs the main looper until the condition holds; false when ten seconds pass first. */
    private static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, because the background threads and the mock servers run in real
        // time, not looper time.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            // Each round advances the main looper by 100 ms, then sleeps 20 ms of real time so
            // background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }
}
