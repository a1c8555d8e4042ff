/*
 * Keeps the most recently created or resumed activity in a static field shared by all instances
 * and read through getCurrentActivity. The field is null before any activity appears and after the
 * current one is destroyed.
 */
package com.LansaNix.zhoa.receiver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity in front, registered by MainApplication.
 */
public class ActivityLifeUtil implements Application.ActivityLifecycleCallbacks {
    private static Activity mCurrentActivity;

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When the destroyed activity is no longer the current one, the field is left alone, so a
        // newer activity is not cleared.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
