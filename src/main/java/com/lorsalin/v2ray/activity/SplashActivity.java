package com.lorsalin.v2ray.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalin.v2ray.App;
import com.lorsalin.v2ray.R;

/**
 * Splash screen: waits COUNTER_TIME seconds, then offers the app open ad and moves on to
 * MainActivity2.
 */
public class SplashActivity extends AppCompatActivity {

    // Timer definition
    private static final long COUNTER_TIME = 5;
    private static final String LOG_TAG = "SplashActivity";
    private long secondsRemaining;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        createTimer(COUNTER_TIME);
    }

    /**
     * Create the countdown timer, which counts down to zero and show the app open ad.
     *
     * @param seconds the number of seconds that the timer counts down from
     */
    private void createTimer(long seconds) {
        final TextView tv = findViewById(R.id.timer);
        // The timer takes milliseconds, so 5 seconds becomes 5000 ms, ticking every 1000 ms.
        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up: with 4300 ms left, 4300 / 1000 + 1 = 5. Ticks therefore never
                        // report 0; only onFinish sets 0.
                        secondsRemaining = ((millisUntilFinished / 1000)+1);
                        tv.setText(String.valueOf(secondsRemaining));
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;
                        tv.setText(String.valueOf(secondsRemaining));

                        Application application = getApplication();


                        // If the application is not an instance of App, log an error message and
                        // start the MainActivity without showing the app open ad.
                        if (!(application instanceof App)) {
                            Log.e(LOG_TAG, "Failed to cast application to MyApplication.");
                            startMainActivity();
                            return;
                        }

                        // Show the app open ad.
                        ((App) application)
                                .showAdIfAvailable(
                                        SplashActivity.this,
                                        new App.OnShowAdCompleteListener() {
                                            @Override
                                            public void onShowAdComplete() {
                                                // MainActivity2 starts only once the ad flow reports
                                                // completion.
                                                startMainActivity();
                                            }
                                        });
                    }
                };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A splash left by back or a rotation starts no main screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Start the MainActivity.
     */
    public void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
        startActivity(intent);
    }
}
