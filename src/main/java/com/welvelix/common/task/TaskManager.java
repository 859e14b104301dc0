package com.welvelix.common.task;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton holding the theme table ThemeAwareActivity reads; all state is public
 * fields that callers change directly.
 */
public class TaskManager {


    private static TaskManager instance;

    private List<Task> pendingTasks = new ArrayList<>();

    /**
     * Theme entries by the id that idProvider gives.
     */
    public SparseArray<Task> tasksById = new SparseArray<>();

    public int placeholderTheme;

    public volatile boolean enabled = false;

    public IdProvider idProvider;

    public Task primaryTask;

    public int secondPlaceholderTheme;

    private TaskManager() {

    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public interface IdProvider {
        int getId();
    }

    /**
     * The themes that replace the two placeholder themes; 0 or less means none is set.
     */
    public static final class Task {
        public int theme;
        public int secondTheme;
    }
}
