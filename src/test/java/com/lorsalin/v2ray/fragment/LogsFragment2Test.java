/*
 * Drives the logs tab of MainActivity2 through its reload, copy and delete buttons and reads the
 * text shown in R.id.tv_logcat. The reload result arrives asynchronously, so each check waits
 * through idleUntil, which takes a description and a condition. The first test logs one line under
 * the app's tag and one under another tag, and expects only the first to be shown. Copying must
 * put exactly the shown text on the clipboard and raise the success toast, and deleting must empty
 * the view. The second test makes the logcat program fail to start and expects a printed error
 * rather than an uncaught exception.
 */
package com.lorsalin.v2ray.fragment;

import static com.lorsalin.v2ray.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.util.Log;
import android.widget.TextView;

import com.lorsalin.v2ray.R;
import com.lorsalin.v2ray.activity.MainActivity2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogsFragment2Test {

    @Test
    public void theLogsTabShowsItsTagsAndClearsAndCopiesThem() throws Exception {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Index 2 selects the tab that holds tv_logcat.
        activity.switchTab(2);
        TextView logcat = activity.findViewById(R.id.tv_logcat);
        // nanoTime makes the message unique, so a line left from another test cannot satisfy the
        // wait.
        String mark = "logged at " + System.nanoTime();
        Log.i("com.lorsalin.v2ray", mark);
        Log.i("SomeOtherTag", "not shown " + mark);

        activity.findViewById(R.id.reload).performClick();
        // The shown line has the form priority/tag: message, here I/com.lorsalin.v2ray: logged at
        // <nanos>.
        idleUntil("the logged line", () -> logcat.getText().toString().contains("I/com.lorsalin.v2ray: " + mark));
        // This is checked only after the wanted line has appeared, so the reload's output is
        // already in place.
        assertFalse(logcat.getText().toString().contains("not shown"));

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The first item of the primary clip must equal the whole shown text.
        assertEquals(logcat.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.delete).performClick();
        idleUntil("an empty log", () -> logcat.getText().length() == 0);
    }

    @Test
    public void aLogcatThatCannotStartDoesNotCrashTheApp() throws Exception {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        activity.switchTab(2);
        // Clearing this file's execute bit is how the test makes running logcat fail. The expected
        // text is the message of the IOException that Java gives when a process cannot start.
        File logcat = new File("stubs/bin/logcat");
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        // The default handler and System.err are saved so that finally restores them even when the
        // wait fails.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // An exception escaping any thread is recorded here instead of ending the run, and the
            // final assertion then fails.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.set(e));
            System.setErr(new PrintStream(printed, true));
            logcat.setExecutable(false, false);
            activity.findViewById(R.id.reload).performClick();
            // Either outcome ends the wait; the assertion after finally tells the two apart.
            idleUntil("the failed start", () -> uncaught.get() != null || printed.toString().contains("Cannot run program \"logcat\""));
        } finally {
            // The execute bit is restored so that later tests which read logcat still work.
            logcat.setExecutable(true, false);
            System.setErr(err);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(uncaught.get());
    }
}
