package com.welvelix.common;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * AsyncTask for Activity. It is useful to get context of running activity in long-time runnings.
 */
public abstract class ActivityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Weak so a long-running task does not keep a finished activity alive; it may read null once
     * the activity is collected.
     */
    protected WeakReference<android.support.v4.app.FragmentActivity> activityRef;

    public final void setActivity(android.support.v4.app.FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    protected ActivityAsyncTask() {
    }
}
