/*
 * Runs a whole launch of the app inside Robolectric as one test. It advances the main looper's
 * virtual clock until the splash starts another activity, then builds that activity from the
 * captured intent. It waits on MainActivity2's log lines until both network requests have settled,
 * and after the dialog it opens the third tab and waits for the log view to fill. Each stage is
 * printed and drawn to a PNG so the run can be checked afterwards.
 */
package com.lorsalin.v2ray;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorsalin.v2ray.activity.MainActivity2;
import com.lorsalin.v2ray.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start in its host, Robolectric: the launcher intent opens SplashActivity, whose timer
 * and app open ad flow run; MainActivity2 starts from the intent that the splash sends, and its
 * update check and config fetch go to the API server that v2ray.api.base names. Screenshots of
 * the splash, the main screen, the dialog on top and the Logs tab are written to
 * target/screenshots.
 * Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    /**
     * One shadow of the main looper, shared by every wait below: idleFor moves its virtual clock
     * forward, while idle runs only the tasks that are already due.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void start() throws Exception {
        // a line under one of the tags that the Logs tab shows
        Log.i("com.lorsalin.v2ray", "launched by the Robolectric host");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lorsalin.v2ray", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Two virtual seconds let tasks posted with short delays run before the splash is drawn.
        looper.idleFor(Duration.ofSeconds(2));
        screenshot(splash.getWindow().getDecorView(), "splash");

        Intent next = null;
        // Moves the clock one second at a time, up to 30 steps, and stops as soon as the splash
        // has started an activity.
        for (int second = 0; next == null && second < 30; second++) {
            looper.idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("The splash started " + next.getComponent().getClassName());

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        // An answer and a network error both count, so the run goes on whether or not the API
        // server replied.
        idleUntil(() -> answered("checkUpdateResponse", "Network Error during update")
                && answered("fetchConfig", "Network Error during fetchConfig"));
        // One more second lets callbacks posted by those answers run before the logs and the
        // screenshot are taken.
        looper.idleFor(Duration.ofSeconds(1));
        ShadowLog.getLogsForTag(">>>MainActivity2").forEach(item -> System.out.println(">>>MainActivity2: " + item.msg));
        screenshot(main.getWindow().getDecorView(), "main");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so it is drawn only
        // while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            System.out.println("Dialog on top: " + title.getText());
            screenshot(dialog.getWindow().getDecorView(), "dialog");
        }

        main.switchTab(2);
        TextView logcat = main.findViewById(R.id.tv_logcat);
        // The wait ends as soon as the log view holds any text, or when idleUntil gives up.
        idleUntil(() -> logcat.getText().length() > 0);
        looper.idleFor(Duration.ofSeconds(1));
        System.out.println("Logs tab:\n" + logcat.getText());
        screenshot(main.getWindow().getDecorView(), "logs");
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    private void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper and then sleeps 20 ms of real time, because Volley's network
        // threads post their answers to the looper only when they finish; when the rounds run out
        // it simply returns.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            looper.idle();
            Thread.sleep(20);
        }
    }

    /** Whether MainActivity2 logged the answer to a request, or its network error. */
    private static boolean answered(String answer, String error) {
        return ShadowLog.getLogsForTag(">>>MainActivity2").stream()
                .anyMatch(item -> item.msg.startsWith(answer) || item.msg.startsWith(error));
    }

    private static void screenshot(View view, String name) throws IOException {
        // The view must be laid out first: a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // mkdirs creates the screenshots folder on first use and does nothing once it exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
