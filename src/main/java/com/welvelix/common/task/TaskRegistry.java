/*
 * Process-wide singleton that maps task ids to running tasks.
 */
package com.welvelix.common.task;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {
    private static TaskRegistry instance;
    /**
     * BaseAsyncTask adds an entry before it executes and removes it afterwards; the weak
     * references leave the tasks collectable.
     */
    Map<String, WeakReference<Object>> tasks = new HashMap<>();

    private TaskRegistry() {
    }

    public static TaskRegistry getInstance() {
        if (instance == null) {
            synchronized (TaskRegistry.class) {
                if (instance == null) {
                    instance = new TaskRegistry();
                }
            }
        }

        return instance;
    }

}
