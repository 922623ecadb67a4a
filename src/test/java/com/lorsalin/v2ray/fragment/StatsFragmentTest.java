/*
 * Sends ACTION_STATS broadcasts to MainActivity2's stats tab and reads back its four rows. Each
 * row is a value TextView and a unit TextView. The extra EXTRA_TYPE picks the proxy or the direct
 * pair of rows, and EXTRA_UP and EXTRA_DOWN carry the speed text. The test checks which broadcasts
 * change the rows and how speed text is split into a value and a unit. After the activity is
 * recreated, exactly one receiver for the action must be registered.
 */
package com.lorsalin.v2ray.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorsalin.v2ray.R;
import com.lorsalin.v2ray.activity.MainActivity2;
import com.lorsalin.v2ray.service.V2RayServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {

    private MainActivity2 activity;

    /**
     * A null argument leaves that extra out, so broadcasts with no type or with a missing speed
     * can be sent.
     */
    private void send(String type, String up, String down) {
        Intent intent = new Intent(V2RayServiceManager.ACTION_STATS);
        if (type != null) {
            intent.putExtra(StatsFragment.EXTRA_TYPE, type);
        }
        if (up != null) {
            intent.putExtra(StatsFragment.EXTRA_UP, up);
        }
        if (down != null) {
            intent.putExtra(StatsFragment.EXTRA_DOWN, down);
        }
        activity.sendBroadcast(intent);
        // The broadcast is handed to the receiver on the main looper, and idling makes it run
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the value and the unit with one space; for example, "12.5" and "KB/s" give "12.5
     * KB/s".
     */
    private String row(int value, int unit) {
        return ((TextView) activity.findViewById(value)).getText() + " " + ((TextView) activity.findViewById(unit)).getText();
    }

    private String[] rows() {
        return new String[]{row(R.id.up_speed_proxy, R.id.up_speed_proxy_unit),
                row(R.id.down_speed_proxy, R.id.down_speed_proxy_unit),
                row(R.id.up_speed_direct, R.id.up_speed_direct_unit),
                row(R.id.down_speed_direct, R.id.down_speed_direct_unit)};
    }

    @Test
    public void statsBroadcastsSetTheirRows() {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        activity = controller.get();
        activity.switchTab(1);
        String[] start = rows();
        assertEquals("0 KB/s", start[0]);

        send("proxy", "12.5 KB/s", "3 MB/s");
        // A run of spaces splits like a single space, and words after the unit are dropped: "7
        // B/s" shows as 7 B/s and "1.5 GB/s extra" as 1.5 GB/s.
        send("direct", "7  B/s", "1.5 GB/s extra");
        String[] set = {"12.5 KB/s", "3 MB/s", "7 B/s", "1.5 GB/s"};
        assertEquals(String.join("|", set), String.join("|", rows()));

        // Taken together, the next sends show a rule about missing or invalid speeds. A down speed
        // that is missing or given as "2\tKB/s" still lets a valid up speed through. An up speed
        // that is missing or has no unit, like "0", leaves the down row of that pair unchanged as
        // well. So the proxy down row stays 3 MB/s throughout.
        send("proxy", "0", "9 KB/s");
        send("direct", "8 KB/s", null);
        set[2] = "8 KB/s";
        send("proxy", "9 KB/s", "2\tKB/s");
        set[0] = "9 KB/s";
        // A broadcast with no type, or with a type other than proxy or direct, changes no row.
        send(null, "5 KB/s", "5 KB/s");
        send("other", "6 KB/s", "6 KB/s");
        send("proxy", null, "4 KB/s");
        assertEquals(String.join("|", set), String.join("|", rows()));

        // recreate tears the activity down and builds it again. A count of one receiver shows the
        // earlier receiver did not stay registered beside the new one.
        controller.recreate();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction(V2RayServiceManager.ACTION_STATS)).count());
    }
}
