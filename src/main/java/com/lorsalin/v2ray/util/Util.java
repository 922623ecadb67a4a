/*
 * Static helpers shared across the app: settings and credentials, the API endpoint URLs, the
 * ad-removal check, package info and small intents. Each database helper opens a fresh handle,
 * reads or writes, and closes it in one call, so callers keep no handle between calls.
 * areAdsRemoved combines two settings that other code writes: a show-ads flag and an expiry time
 * in milliseconds.
 */
package com.lorsalin.v2ray.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorsalin.v2ray.BuildConfig;
import com.lorsalin.v2ray.R;
import com.lorsalin.v2ray.database.CredentialsDatabase;
import com.lorsalin.v2ray.database.SettingsDatabase;

import java.util.HashMap;
import java.util.Map;

public class Util {

    /**
     * The app's API; the system property v2ray.api.base points it elsewhere.
     */
    private static final String URL_API_BASE = System.getProperty("v2ray.api.base", "http://localhost:8089/api/");
    public static final String URL_CHECK_UPDATE = URL_API_BASE + "check_update";
    public static final String URL_FETCH_CONFIG = URL_API_BASE + "fetch_config";

    /**
     * Returns the stored value of the setting, or defaultValue when it was never saved.
     */
    public static String getSetting(Context ctx, String key, String defaultValue) {
        SettingsDatabase settingsDatabase = new SettingsDatabase(ctx);
        settingsDatabase.open();
        String value = settingsDatabase.getSetting(key);
        settingsDatabase.close();
        return value == null ? defaultValue : value;
    }

    public static void setSetting(Context ctx, String key, String value) {
        SettingsDatabase settingsDatabase = new SettingsDatabase(ctx);
        settingsDatabase.open();
        settingsDatabase.insertOrUpdateSetting(key, value);
        settingsDatabase.close();
    }

    public static String getMyEmail(Context ctx) {
        CredentialsDatabase credentialsDatabase = new CredentialsDatabase(ctx);
        credentialsDatabase.open();
        String email = credentialsDatabase.getCredential(CredentialsDatabase.KEY_USER_EMAIL);
        credentialsDatabase.close();
        // A missing email falls back to the CredentialsDatabase default, so callers get either the
        // stored value or that constant, never null.
        return email == null ? CredentialsDatabase.KEY_USER_EMAIL_DEFAULT : email;
    }

    public static void setUpCrashlytics(Context ctx, String email) {
        // Tags later crash reports with the email as their user id.
        FirebaseCrashlytics.getInstance().setUserId(email);
    }

    /**
     * Whether this is a debug build (the build's app.debug property).
     */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Ads are removed while the server's config says to show none, or until the time that a
     * rewarded ad bought.
     */
    public static boolean areAdsRemoved(Context ctx) {
        // Only the exact string false turns ads off; a missing setting reads as true.
        if ("false".equals(getSetting(ctx, SettingsDatabase.KEY_SHOW_ADS, "true"))) {
            return true;
        }
        // Example: if the stored time is 60000 ms later than now, ads stay removed for one more
        // minute. The default 0 is always in the past. A stored value that is not numeric makes
        // parseLong throw NumberFormatException.
        long removedUntil = Long.parseLong(getSetting(ctx, SettingsDatabase.KEY_ADS_REMOVED_UNTIL, "0"));
        return System.currentTimeMillis() < removedUntil;
    }

    /**
     * The parameters that every API request carries.
     */
    public static Map<String, String> getDefaultHashMap(Context ctx) {
        PackageInfo packageInfo = getPackageInfo(ctx);
        // A fresh map is built on each call, so a caller can add its own keys without touching
        // other requests.
        Map<String, String> params = new HashMap<>();
        params.put("package_name", ctx.getPackageName());
        params.put("version_code", String.valueOf(packageInfo.versionCode));
        params.put("version_name", packageInfo.versionName);
        return params;
    }

    public static int getAppVersionCode(Context ctx) {
        return getPackageInfo(ctx).versionCode;
    }

    private static PackageInfo getPackageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Asks only for the running app's own package; the checked NameNotFoundException is
            // rethrown as IllegalStateException so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    public static boolean wasInstalledFromPlayStore(Context ctx) {
        // The installer name is null when no installer is recorded, and equals called on the
        // constant then returns false.
        return "com.android.vending".equals(ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName()));
    }

    public static void openLinkInBrowser(Activity activity, String link) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static String getPrivacyPolicyLink(Context ctx) {
        return ctx.getString(R.string.privacy_policy_link);
    }
}
