/*
 * Checks Util's helpers against SettingsDatabase: reading a setting with a default, and the rule
 * for whether ads are removed. Ads count as removed when KEY_SHOW_ADS is "false", or when
 * KEY_ADS_REMOVED_UNTIL holds a time in epoch milliseconds that is still in the future. It also
 * checks the default request parameters, taken from the installed package name, version code and
 * version name.
 */
package com.lorsalin.v2ray.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorsalin.v2ray.database.SettingsDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsRoundTripWithTheDefaultForAnUnsavedKey() {
        // A key that was never saved returns the given default.
        assertEquals("0", Util.getSetting(context, SettingsDatabase.KEY_OPEN_COUNT, "0"));
        Util.setSetting(context, SettingsDatabase.KEY_OPEN_COUNT, "4");
        assertEquals("4", Util.getSetting(context, SettingsDatabase.KEY_OPEN_COUNT, "0"));
    }

    @Test
    public void adsAreRemovedByTheConfigOrUntilTheStoredTime() {
        // With neither setting stored, ads are not removed.
        assertFalse(Util.areAdsRemoved(context));
        Util.setSetting(context, SettingsDatabase.KEY_SHOW_ADS, "false");
        assertTrue(Util.areAdsRemoved(context));

        Util.setSetting(context, SettingsDatabase.KEY_SHOW_ADS, "true");
        // A time one minute ahead counts as removed; a time one millisecond in the past no longer
        // does.
        Util.setSetting(context, SettingsDatabase.KEY_ADS_REMOVED_UNTIL, String.valueOf(System.currentTimeMillis() + 60000));
        assertTrue(Util.areAdsRemoved(context));
        Util.setSetting(context, SettingsDatabase.KEY_ADS_REMOVED_UNTIL, String.valueOf(System.currentTimeMillis() - 1));
        assertFalse(Util.areAdsRemoved(context));
    }

    @Test
    public void requestsCarryTheInstalledVersion() {
        Map<String, String> params = Util.getDefaultHashMap(context);
        // The values come from the test build's package: version code 1 and version name 1.0.
        assertEquals("com.lorsalin.v2ray", params.get("package_name"));
        assertEquals("1", params.get("version_code"));
        assertEquals("1.0", params.get("version_name"));
        assertEquals(1, Util.getAppVersionCode(context));
        // Each call builds a new map, so a key added to one result does not appear in the next,
        // which still has three entries.
        params.put("provided_version_code", "1");
        assertEquals(3, Util.getDefaultHashMap(context).size());
    }
}
