/*
 * Pairs an activity with a flag that TrackedActivity checks before each lifecycle report.
 */
package com.welvelix.common.activity;

import android.app.Activity;

public final class ActivityHolder {

    Activity activity;
    boolean enabled = true;

    ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
