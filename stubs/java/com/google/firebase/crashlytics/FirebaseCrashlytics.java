/*
 * Stand-in for Firebase Crashlytics (a crash-report service these machines cannot reach): it writes
 * what it is given to the Android log. The README names it.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recorded exception", throwable);
    }

    public void setUserId(String identifier) {
        Log.d(TAG, "user id: " + identifier);
    }
}
