/*
 * Runs SplashActivity under Robolectric, whose main looper stays paused until a test idles it. The
 * first test moves the looper's clock forward in steps. It checks that the number in R.id.timer
 * falls, and that MainActivity2 is started only once the number reads "0". The second test calls
 * App.showAdIfAvailable twice on a created splash and counts how often the completion callback
 * runs.
 */
package com.lorsalin.v2ray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorsalin.v2ray.App;
import com.lorsalin.v2ray.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theTimerCountsDownThenTheSplashStartsMainActivity2() {
        // setup() drives the activity through create, start and resume, so the countdown is
        // already running when the first value is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        TextView timer = splash.findViewById(R.id.timer);
        int first = Integer.parseInt(timer.getText().toString());
        // idleFor advances the looper's fake clock without real waiting. Two seconds in, the
        // number must be lower than at the start, and no activity may have started yet.
        looper.idleFor(Duration.ofSeconds(2));
        assertTrue(Integer.parseInt(timer.getText().toString()) < first);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Six seconds in total must cover the whole countdown. By then the timer must read "0" and
        // the started intent must name MainActivity2.
        looper.idleFor(Duration.ofSeconds(4));
        assertEquals("0", timer.getText().toString());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showAdIfAvailableGoesOnAfterTheAdOrAtOnceWithout() {
        App app = (App) RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        AtomicInteger completed = new AtomicInteger();

        // With nothing loaded yet, the callback has already run once when the call returns, before
        // any idling.
        app.showAdIfAvailable(splash, completed::incrementAndGet);
        assertEquals(1, completed.get());

        // Idling runs the queued main-thread work, such as an ad load answered by a posted task.
        // After that, the second call no longer completes at once; its callback runs only when the
        // looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
        app.showAdIfAvailable(splash, completed::incrementAndGet);
        assertEquals(1, completed.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, completed.get());
    }
}
