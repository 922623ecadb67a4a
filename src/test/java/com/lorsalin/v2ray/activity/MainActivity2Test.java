/*
 * Robolectric tests of the main screen: tabs and paging, open counting, permission snackbars, the
 * notification channel, banner, interstitial and rewarded ads, the privacy policy dialog, the
 * update check and the config fetch. Before each test, serve sets the API server's answers, and
 * start builds the activity through its whole setup and then idles the main looper once.
 * Assertions go through views, the settings that Util reads, shown dialogs and the lines logged
 * under MainActivity2's tag, so they rely on those tags and message prefixes staying as they are.
 */
package com.lorsalin.v2ray.activity;

import static com.lorsalin.v2ray.TestSupport.dialogTitled;
import static com.lorsalin.v2ray.TestSupport.idleUntil;
import static com.lorsalin.v2ray.TestSupport.serve;
import static com.lorsalin.v2ray.TestSupport.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorsalin.v2ray.R;
import com.lorsalin.v2ray.database.SettingsDatabase;
import com.lorsalin.v2ray.fragment.LogsFragment2;
import com.lorsalin.v2ray.fragment.MainFragment;
import com.lorsalin.v2ray.fragment.StatsFragment;
import com.lorsalin.v2ray.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    /**
     * The application context reaches the same settings database as the activity, so values set
     * here are the ones MainActivity2 reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void answerWithNoUpdate() throws Exception {
        serve();
    }

    private ActivityController<MainActivity2> start() {
        // setup runs create, start, postCreate, resume and visible, and the extra idle then runs
        // the tasks that those steps posted.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void acceptPrivacyPolicy() {
        // Tests that need a clear screen mark the policy as accepted before start, so the policy
        // dialog, which firstStartAsksForThePrivacyPolicy shows on a fresh start, does not cover
        // it.
        Util.setSetting(context, SettingsDatabase.HAS_ACCEPTED_PRIVACY_POLICY, "true");
    }

    /** Whether MainActivity2 logged a message that starts with the text. */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag(">>>MainActivity2").stream().anyMatch(item -> item.msg.startsWith(start));
    }

    @Test
    public void tabsShowTheirPagesAndBackReturnsHome() {
        MainActivity2 activity = start().get();
        AHBottomNavigation navigation = activity.findViewById(R.id.navigation);
        ViewPager pager = activity.findViewById(R.id.non_swipe_view_pager);
        assertEquals(3, navigation.getItemsCount());
        assertTrue(pageFragment(activity, 0) instanceof MainFragment);

        // A full swipe must leave both the pager and the bottom navigation on the first page,
        // because the pager ignores touch.
        dragAcross(pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, navigation.getCurrentItem());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());

        // Selecting a navigation item must move the pager and set the title; switchTab is expected
        // to do the same by index.
        navigation.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pageFragment(activity, 1) instanceof StatsFragment);
        assertEquals(activity.getString(R.string.stats), activity.getSupportActionBar().getTitle());

        activity.switchTab(2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pageFragment(activity, 2) instanceof LogsFragment2);
        assertEquals(activity.getString(R.string.logs), activity.getSupportActionBar().getTitle());

        // Back from another tab returns to home instead of closing, and a second back on home
        // still leaves the activity running.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, navigation.getCurrentItem());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    /** Drags a finger from the pager's right edge to its left, as a swipe to the next page. */
    private static void dragAcross(View pager) {
        int width = pager.getWidth();
        // Halfway down, so the drag runs across the page content.
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width - 1, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a tenth of the distance each: for a pager 1000 px wide, x goes from 999
            // down by 99.8 px per step and ends at 1, with 10 ms between events.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, width - 1 - step * (width - 2) / 10f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 1, y, 0));
        // Idles so that any page change the swipe could start would already show in
        // getCurrentItem.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment pageFragment(MainActivity2 activity, int position) {
        ViewPager pager = activity.findViewById(R.id.non_swipe_view_pager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so
            // matching the tag and the parent view picks out the page at that position.
            if (fragment.getView() != null && fragment.getView().getParent() == pager
                    && ("android:switcher:" + R.id.non_swipe_view_pager + ":" + position).equals(fragment.getTag())) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void eachStartCountsAnOpen() {
        // Each test starts with an empty settings store, so two full starts must leave the stored
        // count at the string 2.
        start();
        start();
        assertEquals("2", Util.getSetting(context, SettingsDatabase.KEY_OPEN_COUNT, "0"));
    }

    @Test
    public void storagePermissionResultShowsItsSnackbar() {
        MainActivity2 activity = start().get();
        // A granted entry in the results array must show the granted snackbar.
        activity.onRequestPermissionsResult(0, new String[]{"storage"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.storage_permission_granted), snackbarText(activity));
        // Empty arrays, as the platform delivers when a request is cancelled, must count as a
        // denial.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        // Advancing a second before reading lets the new snackbar take the place of the first one
        // in the view tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.storage_permission_denied), snackbarText(activity));
    }

    @Test
    public void createsTheNotificationChannelAndLogsTheToken() {
        start();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(context.getString(R.string.default_notification_channel_id)));
        // The token comes from the FirebaseMessaging task and must be logged between double square
        // brackets.
        assertTrue(logged("Token: [[" + FirebaseMessaging.getInstance().getToken().getResult() + "]]"));
    }

    @Test
    public void aLoadedBannerShowsTheRemoveAdsButton() {
        MainActivity2 activity = start().get();
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        // With ads on, the container's first child must be the banner and the remove ads button
        // must be visible.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_remove_ads).getVisibility());
    }

    @Test
    public void withAdsRemovedNoBannerLoads() throws Exception {
        // Both the server answer and the stored setting say no ads, so neither the start nor a
        // config answer turns ads back on.
        serve("show_ads", "false");
        Util.setSetting(context, SettingsDatabase.KEY_SHOW_ADS, "false");
        MainActivity2 activity = start().get();
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_remove_ads).getVisibility());
    }

    @Test
    public void interstitialShowsALoadedAdElseLoadsOne() {
        MainActivity2 activity = start().get();
        activity.showInterstitial();
        // The first call shows the interstitial that was loaded at start; dismissing it must log
        // and show the thanks snackbar.
        String thanks = "Thank you for supporting " + activity.getString(R.string.app_name);
        assertEquals(thanks, snackbarText(activity));
        assertTrue(logged("The Interstitial ad was dismissed."));

        // Clearing the log means the checks below see only the second call: with the ad used up,
        // it must log that none loaded and start a new load, which completes after the idle.
        ShadowLog.clear();
        activity.showInterstitial();
        assertTrue(logged("Ad did not load"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("onInterstitialAdLoaded"));
    }

    @Test
    public void firstStartAsksForThePrivacyPolicyAndRemembersAcceptance() {
        start();
        AlertDialog dialog = dialogTitled(context.getString(R.string.app_name) + " Privacy Policy");
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", Util.getSetting(context, SettingsDatabase.HAS_ACCEPTED_PRIVACY_POLICY, "no"));

        start();
        assertNull(dialogTitled(context.getString(R.string.app_name) + " Privacy Policy"));
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheScreen() {
        MainActivity2 activity = start().get();
        dialogTitled(context.getString(R.string.app_name) + " Privacy Policy")
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEarnedRewardRemovesAdsUntilItsTimeIsOver() throws Exception {
        acceptPrivacyPolicy();
        // A 60 second period from the server must be stored before the button is clicked, so that
        // the reward uses it.
        serve("remove_ads_period_mill_seconds", "60000");
        MainActivity2 activity = start().get();
        idleUntil("the config", () -> "60000".equals(Util.getSetting(context, SettingsDatabase.KEY_REMOVE_ADS_PERIOD_MILLI_SECONDS, null)));
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.btn_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_remove_ads).getVisibility());
        assertEquals("Thank you for supporting " + activity.getString(R.string.app_name), snackbarText(activity));
        long until = Long.parseLong(Util.getSetting(context, SettingsDatabase.KEY_ADS_REMOVED_UNTIL, "0"));
        // The expiry must be the click time plus the period, bounded by the clock before the click
        // and the clock now: with before at 1000 ms, until must lie between 61000 and now plus
        // 60000.
        assertTrue(until >= before + 60000 && until <= System.currentTimeMillis() + 60000);

        // A restart within the period must still load no banner, since areAdsRemoved compares the
        // stored expiry with the clock.
        MainActivity2 restarted = start().get();
        assertEquals(0, ((FrameLayout) restarted.findViewById(R.id.ad_view_container)).getChildCount());
        assertEquals(View.GONE, restarted.findViewById(R.id.btn_remove_ads).getVisibility());
    }

    @Test
    public void resumeAfterAFailedRewardedLoadLoadsAgain() {
        acceptPrivacyPolicy();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the rewarded load is expected to fail, so the first click finds
        // no ad ready.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity2> controller = start();
        controller.get().findViewById(R.id.btn_remove_ads).performClick();
        // This message is logged under the tag TAG, not under MainActivity2's tag.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(item -> item.msg.equals("The rewarded ad wasn't ready yet.")));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Pausing and resuming with the network back must start a new rewarded load, which the
        // next click then shows.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.btn_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Rewarded: onAdShowedFullScreenContent"));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        acceptPrivacyPolicy();
        // Version 2 is newer than the app's code. A mandatory update must give a dialog that
        // cannot be cancelled, and its positive button must open the link in a view intent.
        serve("latest_version_code", "2", "is_mandatory", "true", "link", "https://example.com/v2");
        MainActivity2 activity = start().get();
        idleUntil("the update dialog", () -> dialogTitled("Update Available") != null);
        AlertDialog dialog = dialogTitled("Update Available");
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/v2", browser.getDataString());
    }

    @Test
    public void aPlayInstallGetsNoUpdateDialogWhereThePlayStoreUpdateIsNotAllowed() throws Exception {
        acceptPrivacyPolicy();
        // Records the installer that wasInstalledFromPlayStore checks for.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        serve("latest_version_code", "2", "allow_update_if_current_version_from_play_store", "false");
        start();
        // Waits for the update answer and then idles once more, so any dialog posted by that
        // answer would already be showing.
        idleUntil("the update answer", () -> logged("checkUpdateResponse"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogTitled("Update Available"));
    }

    @Test
    public void anUpToDateVersionShowsNoDialog() throws Exception {
        acceptPrivacyPolicy();
        // Counts the Volley dispatcher threads before start, so the end of the test can wait until
        // the count is back to this value.
        long before = requestThreads();
        ActivityController<MainActivity2> controller = start();
        idleUntil("the update answer", () -> logged("no update available"));
        assertNull(dialogTitled("Update Available"));

        long running = requestThreads();
        // Repeated pause and resume must not start more dispatcher threads than the first start
        // did.
        controller.pause().resume().pause().resume();
        assertEquals(running, requestThreads());
        // Destroying the activity must end the dispatcher threads that it started.
        controller.pause().stop().destroy();
        idleUntil("the request threads to end", () -> requestThreads() == before);
    }

    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher).count();
    }

    @Test
    public void fetchConfigStoresTheServersValues() throws Exception {
        // Keys not given here keep the values from the server's properties file, and those are the
        // values the help, message, about and join link assertions below expect.
        serve("help_title", "How to", "show_ads", "true", "remove_ads_period_mill_seconds", "1234");
        start();
        idleUntil("the config", () -> Util.getSetting(context, SettingsDatabase.KEY_HELP_TITLE, null) != null);
        assertEquals("How to", Util.getSetting(context, SettingsDatabase.KEY_HELP_TITLE, null));
        assertEquals("1234", Util.getSetting(context, SettingsDatabase.KEY_REMOVE_ADS_PERIOD_MILLI_SECONDS, null));
        assertEquals("true", Util.getSetting(context, SettingsDatabase.KEY_SHOW_ADS, null));
        assertEquals("Pick a server on the home tab and connect.", Util.getSetting(context, SettingsDatabase.KEY_HELP, null));
        assertEquals("Watch a video to remove ads for a day.", Util.getSetting(context, SettingsDatabase.KEY_REMOVE_ADS_MESSAGE, null));
        assertEquals("A V2Ray client.", Util.getSetting(context, SettingsDatabase.KEY_ABOUT, null));
        assertEquals("https://example.com/join", Util.getSetting(context, SettingsDatabase.KEY_JOIN_TELEGRAM_LINK, null));
    }

    @Test
    public void aNonZeroStatusStoresNothing() throws Exception {
        // With the package name in the server's answers changed, the config answer must be logged
        // as an error and no config key may be stored.
        serve("package_name", "another.app");
        start();
        idleUntil("the config answer", () -> logged("fetchConfig: There was an error during fetchConfig"));
        assertNull(Util.getSetting(context, SettingsDatabase.KEY_HELP_TITLE, null));
        assertNull(Util.getSetting(context, SettingsDatabase.KEY_SHOW_ADS, null));
    }
}
