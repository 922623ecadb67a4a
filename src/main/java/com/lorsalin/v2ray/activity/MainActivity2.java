/*
 * Runs the app's three-tab main screen, its ad placements and its startup server calls. onCreate
 * builds the toolbar, the bottom navigation and a ViewPager of three fragments, counts launches,
 * asks for privacy-policy consent until it is accepted, starts loading the banner, interstitial
 * and rewarded ads, and creates the Volley queue that later requests use. Each onResume posts an
 * update check and a config fetch. fetchConfig stores server values in settings, and dismissing a
 * rewarded ad reads one of them to decide how long ads stay removed. Ad state is shared through
 * the rewardedAd, interstitialAd, isLoading and gottenRewards fields: load callbacks fill them,
 * and show or dismiss callbacks clear them.
 */
package com.lorsalin.v2ray.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorsalin.v2ray.R;
import com.lorsalin.v2ray.database.CredentialsDatabase;
import com.lorsalin.v2ray.database.SettingsDatabase;
import com.lorsalin.v2ray.fragment.LogsFragment2;
import com.lorsalin.v2ray.fragment.MainFragment;
import com.lorsalin.v2ray.fragment.StatsFragment;
import com.lorsalin.v2ray.model.CustomStringRequest;
import com.lorsalin.v2ray.model.MyMaterialAlertDialogBuilder;
import com.lorsalin.v2ray.util.Util;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Lifecycle callbacks drive the ad and network work here. onCreate starts the first loads.
 * onResume reloads any ad that is no longer held and refreshes server data. onPause and onDestroy
 * pause and release the banner, and onDestroy also stops the request queue.
 */
public class MainActivity2 extends AppCompatActivity {

    String TAG = ">>>MainActivity2";

    /**
     * Also used as the pager's off-screen page limit in handleViews, so besides fixing the page
     * count it keeps every page created.
     */
    public static final int TOTAL_FRAGS = 4;

    String pendingUrl = null;
    private NonSwipeableViewPagerAdapter mSectionsPagerAdapter;
    private ViewPager mNonSwipeableViewPager;

    int PERMS_REQUEST_CODE = 1;
    int numTimesRanScheduler = 0;
    ScheduledExecutorService scheduler;

    private BroadcastReceiver localBroadcastReceiver;

    // Request code
    private static final int PERMISSION_REQUEST_STORAGE = 0;

    // Layout view
    private View mLayout;

    AHBottomNavigation navigation;


    private static final int RC_SIGN_IN = 9001;
    private boolean gameIsInProgress;

    // Ad parts
    private AdView adView;
    /**
     * Holds the banner. bannerAd assigns it, loadBanner fills it, and a completed reward empties
     * it with removeAllViews so the banner disappears at once.
     */
    private FrameLayout adContainerView;

    private CountDownTimer countDownTimer;
    private long timerMilliseconds;
    /**
     * Only the rewarded ad's earn callback sets this. The dismissal callback reads it and then
     * resets it, so a user who closes the video before earning gets no ad-free period.
     */
    boolean gottenRewards = false;
    private Button retryButton;
    /**
     * Non-null only between a successful load and the ad being dismissed or failing to show.
     * startGameInterstitial treats null as the signal to load again.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    /**
     * True from the start of a rewarded load until either load callback runs. startGame checks it
     * so onResume does not begin a second load while one is pending.
     */
    boolean isLoading;

    /**
     * Supplies the pager's fragments by position. Positions 0, 1 and 2 follow the same home, stats
     * and logs order as the navigation items added in handleViews.
     */
    public class NonSwipeableViewPagerAdapter extends FragmentPagerAdapter {
        private final String TAG = NonSwipeableViewPagerAdapter.class.getSimpleName();

        public NonSwipeableViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it has no fragment for it yet, so
            // each page's fragment is built once while it stays attached.
            if (position == 0) {
                return MainFragment.newInstance("","");
            } else if (position == 1) {
                return StatsFragment.newInstance("", "");
            } else if(position == 2) {
                return LogsFragment2.newInstance("", "");
            } else {
                // A position beyond 2 records a non-fatal exception with Crashlytics and yields no
                // fragment.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Invalid stuff..."));
                return null;
            }
        }



        @Override
        public int getCount() {
            // With TOTAL_FRAGS at 4 this yields 3 pages, which matches the three positions getItem
            // builds and the three bottom navigation items added in handleViews.
            return MainActivity2.TOTAL_FRAGS - 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    ProgressDialog mProgressDialog;

    // One queue for the activity's requests, so each resume adds no dispatcher threads.
    private RequestQueue requestQueue;

    public ProgressBar mProgressBar;

    /**
     * Setup order matters here. The content view must be set before any findViewById. handleViews
     * must run before the privacy dialog or the ads touch the layout. requestQueue must exist
     * before onResume, which runs next and posts requests to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);

        mLayout = findViewById(R.id.top_main_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        // After this call getSupportActionBar returns the toolbar, which setNewTitle relies on
        // when tabs change.
        setSupportActionBar(toolbar);

        Util.isDebug();
        Log.d(TAG, "Build.VERSION.RELEASE: " + Build.VERSION.RELEASE);

        new CredentialsDatabase(getBaseContext()).open();

        Util.setUpCrashlytics(getBaseContext(), Util.getMyEmail(getBaseContext()));

        // Must come before the ad setup. It assigns navigation, which showThanksSnackbar anchors
        // to, and the pager that onBackPressed and the tab listener use.
        handleViews();
        fcm();
        logFcmToken();

        // count how many times the app has been opened
        int openCount = Integer.parseInt(Util.getSetting(getBaseContext(), "KEY_OPEN_COUNT", "0"));
        // Stored as text. With nothing saved, the default "0" gives openCount 0, so the first
        // launch writes "1" and the second writes "2". The stored value must stay a decimal
        // integer for Integer.parseInt.
        Util.setSetting(getBaseContext(), "KEY_OPEN_COUNT", String.valueOf(openCount + 1));

        // Boolean.parseBoolean is true only for the text "true", ignoring case. The default "no",
        // or any other stored text, therefore counts as not accepted.
        boolean hasAcceptedPrivacyPolicy = Boolean.parseBoolean(Util.getSetting(getBaseContext(), "HAS_ACCEPTED_PRIVACY_POLICY", "no"));
        if (!hasAcceptedPrivacyPolicy) {
            Log.d(TAG, "It's first time opening main activity");
            showPrivacyPolicyDialog();
        } else {
            Log.d(TAG, "not first time opening main activity");
        }

        // The banner, interstitial and rewarded loaders each check Util.areAdsRemoved themselves.
        // initRewardAds only wires the button and hides it.
        bannerAd();
        interstitialAds();
        initRewardAds();
        loadRewardedAd();

        // Created last, but still before onResume, whose checkUpdate and fetchConfig add requests
        // to this queue. onDestroy stops it.
        requestQueue = Volley.newRequestQueue(getBaseContext());
    }

    /**
     * Does nothing when no action bar is set. The tab listener calls it with the title resource of
     * the chosen tab.
     */
    void setNewTitle(int resId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resId);
        }
    }

    /**
     * Hidden at start and again after a reward. Only a successful banner load makes it visible, so
     * the offer to watch a video appears only once a banner has loaded.
     */
    MaterialButton showRewardVideoButton;
    private void initRewardAds() {
        showRewardVideoButton = findViewById(R.id.btn_remove_ads);
        showRewardVideoButton.setVisibility(View.GONE);
        showRewardVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardedVideo();
            }
        });
    }

    /**
     * Shows the rewarded ad only if a load has finished; otherwise it logs and does nothing.
     * Loading is started by onCreate, onResume and the dismissal callback, not by this click.
     */
    private void showRewardedVideo() {
        if (Util.areAdsRemoved(getBaseContext())) {
            Log.d(TAG, "showRewardedVideo() not showing coz ads removed");
        } else {
            if (rewardedAd != null) {
                // The callbacks are attached just before show, so they act on this ad instance.
                // Both paths that end the ad, a failure to show and a dismissal, clear rewardedAd.
                rewardedAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Code to be invoked when the ad showed full screen content.
                                Log.d(TAG, "Rewarded: onAdShowedFullScreenContent");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adErr) {
                                // Code to be invoked when an ad failed to show full screen content.
                                Log.d(TAG, "Rewarded: onAdFailedToShowFullScreenContent");

                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Code to be invoked when the ad dismissed full screen content.
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                rewardedAd = null;
                                Log.d(TAG, "Rewarded: onAdDismissedFullScreenContent");
                                // Starts the next load right away. rewardedAd was set to null just
                                // above, and loadRewardedAd loads only when it is null.
                                loadRewardedAd();


                                // True only if onUserEarnedReward ran during this showing.
                                // Example: with the current time at 1,000,000 ms and a fetched
                                // duration of 3,600,000 ms, the stored removed-until time is
                                // 4,600,000, one hour ahead. Before fetchConfig has stored a
                                // duration, the default "0" makes it equal to the current time.
                                if (gottenRewards) {
                                    long currentTime = System.currentTimeMillis();
                                    Log.d(TAG, "Rewarded: currentTime: " + currentTime);
                                    long duration = Long.parseLong(Util.getSetting(getBaseContext(), "KEY_REMOVE_ADS_MILLI_SECONDS", "0"));
                                    Log.d(TAG, "Rewarded: duration: " + duration);
                                    long newTime = currentTime + duration;
                                    Log.d(TAG, "Rewarded: newTime: " + newTime);
                                    // Saved as milliseconds since the epoch, the same base that
                                    // System.currentTimeMillis uses.
                                    Util.setSetting(getBaseContext(), SettingsDatabase.KEY_ADS_REMOVED_UNTIL, String.valueOf(newTime));

                                    showRewardVideoButton.setVisibility(View.GONE);
                                    // Removes the banner at once instead of leaving it in place
                                    // until the next load.
                                    adContainerView.removeAllViews();

                                    showThanksSnackbar();
                                }

                                // Reset on every dismissal, so a reward earned in this showing
                                // cannot carry over to the next one.
                                gottenRewards = false;
                            }
                        });
                // The earn callback only sets gottenRewards. The ad-free period is applied later
                // in onAdDismissedFullScreenContent, once the ad has closed.
                rewardedAd.show(
                        this,
                        new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d("TAG", "Rewarded: The user earned the reward.");
                                gottenRewards = true;
                            }
                        }
                );
            } else {
                Log.d("TAG", "The rewarded ad wasn't ready yet.");
            }
        }
    }

    /**
     * Starts a rewarded load only when no ad is held, so a loaded ad is never replaced. It does
     * not check isLoading itself; startGame does that.
     */
    private void loadRewardedAd() {
        if (Util.areAdsRemoved(getBaseContext())) {
            Log.d(TAG, "loadRewardedAd() not showing coz ads removed");
        } else {
            {
                if (rewardedAd == null) {
                    isLoading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The load is asynchronous. This call returns at once, and one of the two
                    // callbacks below later sets rewardedAd and clears isLoading.
                    RewardedAd.load(this, getResources().getString(R.string.ad_unit_id_rewarded),
                            adRequest,
                            new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error.
                                    Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());

                                    rewardedAd = null;
                                    MainActivity2.this.isLoading = false;
                                }

                                @Override
                                public void onAdLoaded(RewardedAd ad) {
                                    rewardedAd = ad;
                                    Log.d(TAG, "onAdLoaded");
                                    MainActivity2.this.isLoading = false;
                                }
                            });
                }
            }
        }
    }

    /**
     * Called from onCreate. onResume repeats only the startGameInterstitial half.
     */
    private void interstitialAds() {
        loadInterstitialAd();
        startGameInterstitial();
    }

    /**
     * Each call starts a new asynchronous load. On success the callback stores the result in
     * interstitialAd, replacing any earlier reference.
     */
    public void loadInterstitialAd() {
        if (Util.areAdsRemoved(getBaseContext())) {
            Log.d(TAG, "loadInterstitialAd() not showing coz ads removed");
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(
                    this,
                    getString(R.string.ad_unit_id_interstitial_video),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            MainActivity2.this.interstitialAd = ad;
                            Log.i(TAG, "onInterstitialAdLoaded");


                            // A fresh callback is attached to each loaded ad, so it always acts on
                            // the ad it belongs to.
                            ad.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            MainActivity2.this.interstitialAd = null;
                                            Log.d(TAG, "The Interstitial ad was dismissed.");

                                            // A dismissed interstitial also shows the thanks
                                            // snackbar. No reload starts here; the next load comes
                                            // from onResume or showInterstitial.
                                            showThanksSnackbar();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            MainActivity2.this.interstitialAd = null;
                                            Log.d(TAG, "The Interstitial ad failed to show.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            Log.d(TAG, "The Interstitial ad was shown. resrtting num_Times_Skipped_Interstitial to 0");
                                        }
                                    });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            // Clearing the reference lets the next startGameInterstitial call, for
                            // example from onResume, try again.
                            interstitialAd = null;

                            // %d formats the integer error code; the domain and the message are
                            // strings from the SDK.
                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                            Log.e(TAG, "onAdFailedToLoad interstitial: " + error);
                        }
                    });
        }
    }


    /**
     * Shows the interstitial if one is loaded. Otherwise it starts a load so that a later call can
     * succeed.
     */
    public void showInterstitial() {
        if (Util.areAdsRemoved(getBaseContext())) {
            Log.d(TAG, "showInterstitial() not showing coz ads removed");
        } else {
            Log.d(TAG, "timesSkippedInterstitial >= allowedSkipps");

            // Show the ad if it's ready. Otherwise reload the ad.
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                Log.d(TAG, "Ad did not load");
                startGameInterstitial();
            }
        }
    }


    /**
     * Loads only when no ad is held. A held ad is kept until it is shown.
     */
    private void startGameInterstitial() {
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }


    /**
     * Guards rewarded reloads. loadRewardedAd runs only when no ad is held and no load is pending.
     * Example: right after onCreate starts a load, isLoading is true, so the onResume that follows
     * does not start a second one.
     */
    private void startGame() {
        if (rewardedAd == null) {
            if (!isLoading) {
                loadRewardedAd();
            }
        }
    }


    /**
     * Pauses the banner before the activity pauses; onResume resumes it.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Only defers loadBanner. The ads-removed check happens inside loadBanner when the posted
     * runnable runs.
     */
    private void bannerAd() {
        adContainerView = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
    }

    /**
     * Shown on each launch until the policy is accepted. The dialog is not cancelable, so back and
     * outside taps do nothing. Accepting records consent, and declining closes the activity.
     */
    private void showPrivacyPolicyDialog() {
        String privacyPolicyLink = Util.getPrivacyPolicyLink(getBaseContext());

        SpannableString ss = new SpannableString("abc");
        Linkify.addLinks(ss, Linkify.ALL);

        AlertDialog dialog = new MyMaterialAlertDialogBuilder(MainActivity2.this)
                .setCancelable(false)
                .setTitle(getString(R.string.app_name) + " Privacy Policy")
                .setMessage(Html.fromHtml("Thank you for joining " + getString(R.string.app_name) + ". By continuing you agree to the " + getString(R.string.app_name) + " <a href=\"" + privacyPolicyLink + "\">privacy policy</a>."))
                        .setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                            // Writes "true", the text that Boolean.parseBoolean in onCreate reads
                            // as accepted on later launches.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // set that dialog has been accpted
                                Util.setSetting(getBaseContext(), "HAS_ACCEPTED_PRIVACY_POLICY", String.valueOf(true));
                                dialog.cancel();
                            }
                        }
                )
                .setNegativeButton(getString(R.string.decline), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Declining closes the activity without storing anything, so the dialog
                        // appears again on the next launch.
                        finish();
                    }
                })
                .show();

        // Make the textview clickable. Must be called after show()
        try {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (NullPointerException e) {
            // If the message view is not found, the link is still shown but cannot be tapped; the
            // dialog itself still works.
            e.printStackTrace();
        }
    }


    /**
     * Receives intents delivered to the existing instance of this activity and passes each one on
     * to respondToIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "on new intent recieved");
        super.onNewIntent(intent);

        respondToIntent(intent);
    }


    /**
     * Destroys the banner and stops the Volley queue that onCreate created.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        requestQueue.stop();
        super.onDestroy();
    }


    /**
     * Runs after onCreate and on every return to the foreground. Each time it repeats the update
     * check and the config fetch, and it reloads any ad that has been shown or has failed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkUpdate();
        fetchConfig();

        if (adView != null) {
            adView.resume();
        }

        startGameInterstitial();
        startGame();


        // Hides the reward button again when ads are removed at the time the activity resumes.
        if (Util.areAdsRemoved(getBaseContext())) {
            Log.d(TAG, "ads are removedx");

            showRewardVideoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new AdView on each call and places it in the container. Called from the runnable
     * that bannerAd posts.
     */
    private void loadBanner() {
        if (Util.areAdsRemoved(getBaseContext())) {
            Log.d(TAG, "loadBanner() not showing coz ads removed");
        } else {
            Log.d(TAG, "loadbanner()....");

            // Create a new ad view.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_unit_home_top_banner));
            // Clears any earlier content so the container holds only this ad view.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);

            // Determine the screen width (less decorations) to use for the ad width.
            // If the ad hasn't been laid out, default to the full screen width.
            AdSize adSize = getAdSize();

            adView.setAdSize(adSize);


            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "banner: onAdLoaded()");

                    // The reward button is revealed only after a banner has loaded.
                    showRewardVideoButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Code to be executed when an ad request fails.
                    Log.d(TAG, "banner: onAdFailedToLoad(): " + loadAdError.toString());
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    Log.d(TAG, "banner: onAdOpened()");
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    Log.d(TAG, "banner: onAdClicked()");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    Log.d(TAG, "banner: onAdClosed()");
                }

                @Override
                public void onAdImpression() {

                    super.onAdImpression();
                    Log.d(TAG, "banner: onAdImpression()");
                }
            });

            // Start loading the ad in the background.
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous; the listener above reports the result.
            adView.loadAd(adRequest);


        }
    }


    /**
     * Used by loadBanner to size the adaptive banner to the width of its container.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent pixels, the unit the adaptive size expects.
        // Example: 1080 px at density 2.625 is 411.43, and the int cast gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Fetches the messaging token asynchronously and only logs it. On failure it logs the
     * exception and returns.
     */
    private void logFcmToken() {
        // Get Notifications Token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult();



                        // Log the token
                        Log.d(TAG, "Token: [[" + token + "]]");
                    }
                });
    }


    /**
     * From API 26 on, notifications need a channel. Creating a channel with an id that already
     * exists does not add a second one, so repeating this on every onCreate creates no duplicates.
     */
    private void fcm() {
        // Create channel to show notifications.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.app_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Log any data accompanying a tapped notification message.
        if (getIntent().getExtras() != null) {
            // Logs every extra on the launching intent, which includes any data carried by a
            // tapped notification.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Selects a bottom navigation item by index; 0 to 2 are the items that handleViews adds.
     */
    public void switchTab(int tabToGoTo) {
        navigation.setCurrentItem(tabToGoTo);
        if (tabToGoTo == 1) {
            Log.d(TAG, "index is 1");

        }
    }


    /**
     * Builds the bottom navigation with three items and connects it to the pager. The item order
     * must match the adapter's positions, because the listener uses the tab index directly as the
     * page index.
     */
    private void handleViews() {
        navigation = findViewById(R.id.navigation);

        // Create items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.home, R.drawable.baseline_home_24, R.color.accent);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.stats, R.drawable.baseline_bar_chart_24, R.color.accent);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.logs, R.drawable.description_24, R.color.accent);


        // Add items
        navigation.addItem(item1);
        navigation.addItem(item2);
        navigation.addItem(item3);

        // Set background color
        navigation.setDefaultBackgroundColor(getResources().getColor(R.color.colorNavDrawerBg));

        // Change colors
        navigation.setAccentColor(getResources().getColor(R.color.accent));

        // Force to tint the drawable (useful for font with icon for example)
        navigation.setForceTint(true);

        // Manage titles
        navigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // Manage elevation
        navigation.setUseElevation(true, 30);


        // The listener uses mNonSwipeableViewPager, which is assigned below. That is fine because
        // it only runs when a tab is selected, after handleViews has returned.
        navigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Each case sets the page without animation (false). The first three cases also
                // set the toolbar title for that tab.
                switch (position) {
                    case 0:
                        mNonSwipeableViewPager.setCurrentItem(0, false);
                        setNewTitle(R.string.app_name);
                        return true;
                    case 1:
                        mNonSwipeableViewPager.setCurrentItem(1, false);
                        setNewTitle(R.string.stats);
                        return true;
                    case 2:
                        mNonSwipeableViewPager.setCurrentItem(2, false);
                        setNewTitle(R.string.logs);
                        return true;
                    case 3:
                        mNonSwipeableViewPager.setCurrentItem(3, false);
                        return true;

                }
                return true;
            }
        });



        // The off-screen limit of TOTAL_FRAGS exceeds the three pages, so every page stays created
        // while tabs switch and each fragment keeps its state.
        mSectionsPagerAdapter = new NonSwipeableViewPagerAdapter(getSupportFragmentManager());
        mNonSwipeableViewPager = findViewById(R.id.non_swipe_view_pager);
        mNonSwipeableViewPager.setOffscreenPageLimit(MainActivity2.TOTAL_FRAGS);
        mNonSwipeableViewPager.setAdapter(mSectionsPagerAdapter);
    }

    void respondToIntent(Intent intent) {
    }


    /**
     * Posts a version check. The server's response decides whether an update dialog appears and
     * whether this install source is allowed to see it.
     */
    public void checkUpdate() {
        // The time query parameter makes each request URL distinct.
        String URL = Util.URL_CHECK_UPDATE + "?time=" + System.currentTimeMillis();

        final CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, URL, response -> {
            Log.d(TAG,"checkUpdateResponse: " + response);

            /**
             * Response
             *
             * status: 0 = success
             * is_there_update: true / false
             * is_mandatory: true / false
             * message
             * link
             */

            try {
                JSONObject serverResponse = new JSONObject(response);
                String status = serverResponse.getString("status");
                // status is compared as text. A numeric 0 in the JSON also matches, because
                // getString returns a number in its text form.
                if (status.equals("0")) {

                    String isThereUpdate = serverResponse.getString("is_there_update");
                    if (isThereUpdate.equals("true")) {
                        boolean isBuiltFromPlayStore = Util.wasInstalledFromPlayStore(getBaseContext());
                        // getBoolean throws JSONException when a key is missing or holds neither a
                        // boolean nor the text "true" or "false". The catch below then logs and
                        // records it, and no dialog appears.
                        boolean allowUpdateIfNotFromPlayStore = serverResponse.getBoolean("allow_update_if_current_version_not_from_play_store");
                        boolean allowUpdateIfFromPlayStore = serverResponse.getBoolean("allow_update_if_current_version_from_play_store");


                        // && binds tighter than ||, so an install from the store needs the
                        // from-store flag and any other install needs the not-from-store flag.
                        // Example: a store install whose from-store flag is false and other flag
                        // true gives false.
                        boolean allowedToShowDialog = (!isBuiltFromPlayStore && allowUpdateIfNotFromPlayStore || isBuiltFromPlayStore && allowUpdateIfFromPlayStore);

                        if (allowedToShowDialog) { // only when the server allows updates for this install source
                            Spanned messageSpanned = Html.fromHtml(serverResponse.getString("message"));
                            final String link = serverResponse.getString("link");
                            // "true" here makes setCancelable(false), so back and outside taps
                            // cannot close the dialog; only the Update button does.
                            final String isMandatory = serverResponse.getString("is_mandatory");

                            // show throws BadTokenException when the activity's window is gone,
                            // for example when the response arrives after the activity has
                            // finished. In that case the dialog is skipped.
                            try {
                                new MyMaterialAlertDialogBuilder(this)
                                        .setCancelable(!Boolean.parseBoolean(isMandatory))
                                        .setTitle("Update Available")
                                        .setMessage(messageSpanned)
                                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // open link in browser
                                                Util.openLinkInBrowser(MainActivity2.this, link);
                                                dialog.cancel();
                                            }
                                        })
                                        .show();
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        Log.d(TAG, "no update available");
                    }


                } else {
                    Log.d(TAG, "There was an error during update");
                }

            } catch (JSONException e) {
                Log.d(TAG,"JSOn Error during update: " + e);
                e.printStackTrace();
                // Records the parse failure as a non-fatal exception, so a malformed response
                // shows up in crash reports.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Error: " + e));
            }
        }, error -> {
            Log.d(TAG,"Network Error during update: " + error.toString());
        }) {
            // Volley sends these as POST form fields: the shared default fields from Util plus
            // this build's version code.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = Util.getDefaultHashMap(getBaseContext());
                params.put("provided_version_code", String.valueOf(Util.getAppVersionCode(getBaseContext())));
                Log.d(TAG,"provided_version_code: " + Util.getAppVersionCode(getBaseContext()));
                return params;
            }
        };


        // 120 s timeout, one retry and a backoff of 1. The retry's timeout grows by 120 s times 1,
        // so a request can wait 120 s and then up to 240 s more.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int)TimeUnit.SECONDS.toMillis(120), 1, 1f));

        requestQueue.add(stringRequest);
    }

    /**
     * On a tab other than home, this returns to home and updates both the pager and the
     * navigation. On home, it sends the task to the background instead of finishing, so the
     * activity is kept.
     */
    @Override
    public void onBackPressed() {
        if (mNonSwipeableViewPager.getCurrentItem() != 0) {
            mNonSwipeableViewPager.setCurrentItem(0, false);
            navigation.setCurrentItem(0);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Treated as granted only when exactly one result came back and it is PERMISSION_GRANTED;
        // any other result shows the denied message.
        if (requestCode == PERMISSION_REQUEST_STORAGE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Request has been accepted
                Snackbar.make(mLayout, R.string.storage_permission_granted, Snackbar.LENGTH_SHORT)
                        .show();
            } else {
                // Request has been denied
                Snackbar.make(mLayout, R.string.storage_permission_denied, Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }
    /**
     * Fetches remote settings on each resume and stores them as text. The remove-ads period saved
     * here is the amount a rewarded dismissal adds to the current time.
     */
    public void fetchConfig() {
        String URL = Util.URL_FETCH_CONFIG + "?time=" + System.currentTimeMillis();

        final CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, URL, response -> {
            Log.d(TAG,"fetchConfig: " + response);
            try {
                JSONObject serverResponse = new JSONObject(response);
                String status = serverResponse.getString("status");
                if (status.equals("0")) {
                    // Every value is read before any is stored. A missing key therefore throws
                    // JSONException before the first setSetting, and no setting from this response
                    // is saved.
                    String helpTitle = serverResponse.getString("help_title");
                    String help = serverResponse.getString("help");
                    String showAds = serverResponse.getString("show_ads");

                    String removeAdDuration = serverResponse.getString("remove_ads_period_mill_seconds");
                    String removeAdsMessage = serverResponse.getString("remove_ads_message");

                    String about = serverResponse.getString("about");

                    String joinTelegramLink = serverResponse.getString("join_telegram_link");

                    Util.setSetting(getBaseContext(), "KEY_HELP_TITLE", helpTitle);
                    Util.setSetting(getBaseContext(), "KEY_HELP", help);
                    // Values are stored as the server sent them, without parsing.
                    // KEY_REMOVE_ADS_MILLI_SECONDS must hold a decimal long, because the rewarded
                    // dismissal passes it to Long.parseLong.
                    Util.setSetting(getBaseContext(), "KEY_SHOW_ADS", showAds);
                    Util.setSetting(getBaseContext(), "KEY_REMOVE_ADS_MILLI_SECONDS", removeAdDuration);
                    Util.setSetting(getBaseContext(), "KEY_REMOVE_ADS_MESSAGE", removeAdsMessage);
                    Util.setSetting(getBaseContext(), "KEY_ABOUT", about);

                    Util.setSetting(getBaseContext(), "KEY_JOIN_TELEGRAM_LINK", joinTelegramLink);

                } else {
                    Log.e(TAG,"fetchConfig: There was an error during fetchConfig");
                }

            } catch (JSONException e) {
                Log.e(TAG,"JSOn Error during fetchConfig: " + e);
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Error: " + e));
            }
        }, error -> {
            Log.e(TAG,"Network Error during fetchConfig: " + error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return Util.getDefaultHashMap(getBaseContext());
            }
        };


        // Same timeout and retry as checkUpdate: 120 s, then up to 240 s for the single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int)TimeUnit.SECONDS.toMillis(120), 1, 1f));

        requestQueue.add(stringRequest);
    }

    /**
     * Anchored to the navigation bar, so handleViews must already have run. The colors are set on
     * the snackbar's view after make and before show.
     */
    void showThanksSnackbar() {
        Snackbar snackbar = Snackbar.make(navigation, "Thank you for supporting " + getString(R.string.app_name), Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(MainActivity2.this, R.color.color_snack_thx));
        // The text view is found by the Material library's own snackbar_text id.
        TextView snackBarText = snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
        snackBarText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        snackbar.show();
    }
}
