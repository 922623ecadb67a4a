/*
 * Helpers shared by the Robolectric tests. serve writes a properties file for a local API server
 * process, starts one such process per port and waits until it accepts connections. idleUntil
 * turns a condition into a bounded wait on the main looper. snackbarText searches the view tree
 * and dialogTitled searches Robolectric's list of shown dialogs for what the activity put on
 * screen.
 */
package com.lorsalin.v2ray;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the API server stand-in, waiting on the main looper, shown messages. */
public final class TestSupport {

    /**
     * No instances: every helper is static.
     */
    private TestSupport() {
    }

    /**
     * Runs stubs/server/ApiServer.java on the port of the v2ray.api.base property, answering
     * from its configuration with the given key, value pairs changed.
     */
    public static void serve(String... changes) throws IOException, InterruptedException {
        Properties config = new Properties();
        try (FileReader reader = new FileReader("stubs/server/api.properties")) {
            config.load(reader);
        }
        // Reset to 1 on every call, before the caller's changes are applied, so a newer version
        // set by one test does not carry over into the next.
        config.setProperty("latest_version_code", "1");
        // Changes are read in pairs, key then value: serve("show_ads", "false") sets one key. An
        // odd count makes changes[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < changes.length; i += 2) {
            config.setProperty(changes[i], changes[i + 1]);
        }
        // The file is rewritten on every call, even when a server is already up and no new process
        // starts.
        String path = "target/test-api.properties";
        try (FileWriter writer = new FileWriter(path)) {
            config.store(writer, null);
        }
        // The port comes from the same property that Util reads for its API base, so the app and
        // the server agree on it; a base with no explicit port gives -1.
        int port = URI.create(System.getProperty("v2ray.api.base")).getPort();
        // A server that is already listening, from an earlier test or a separate run, is reused
        // rather than started again.
        if (listening(port)) {
            return;
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/ApiServer.java", String.valueOf(port), path).inheritIO().start();
        // The shutdown hook destroys the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms for up to 30 seconds; if the server never comes up, serve returns
        // anyway and the requests that follow fail.
        for (int i = 0; i < 300 && !listening(port); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening(int port) {
        // A successful connect is the only readiness test, and the socket is closed at once.
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // idle runs only the tasks that are already due, and the real sleep after it gives
            // other threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Running out of rounds fails the test with the name of what it was waiting for, instead
        // of returning quietly.
        fail("timed out waiting for " + what);
    }

    /** The text of the snackbar that the activity shows, or null. */
    public static String snackbarText(Activity activity) {
        // Idles first, so a snackbar that was posted but not yet shown is already in the view
        // tree.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        // Depth-first search that returns the first match; the cast takes any view with this id to
        // be a TextView.
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown alert dialog whose title starts with the text, or null. */
    public static AlertDialog dialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            // Dialogs without an alert title view give null here and are skipped; the match is on
            // the title's prefix and only on dialogs still showing.
            if (dialog.isShowing() && titleView != null && titleView.getText().toString().startsWith(title)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
