package com.lorsalin.v2ray.fragment;

import static com.lorsalin.v2ray.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.util.Log;
import android.widget.TextView;

import com.lorsalin.v2ray.R;
import com.lorsalin.v2ray.activity.MainActivity2;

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
        activity.switchTab(2);
        TextView logcat = activity.findViewById(R.id.tv_logcat);
        String mark = "logged at " + System.nanoTime();
        Log.i("com.lorsalin.v2ray", mark);
        Log.i("SomeOtherTag", "not shown " + mark);

        activity.findViewById(R.id.reload).performClick();
        idleUntil("the logged line", () -> logcat.getText().toString().contains("I/com.lorsalin.v2ray: " + mark));
        assertFalse(logcat.getText().toString().contains("not shown"));

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(logcat.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.delete).performClick();
        idleUntil("an empty log", () -> logcat.getText().length() == 0);
    }
}
