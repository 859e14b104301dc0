package com.welvelix.common.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of the live DialogActivity screens: each adds itself in onCreate and removes
 * itself in onDestroy.
 */
public final class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    /**
     * The list is not synchronized, so it must be used from one thread only, such as the main
     * thread.
     */
    public final List<Activity> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }
}
