package com.welvelix.common.task;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton holding task bookkeeping; all state is public fields that callers change
 * directly.
 */
public class TaskManager {


    private static TaskManager instance;

    private List<Task> pendingTasks = new ArrayList<>();

    /**
     * Lookup of tasks by their integer id.
     */
    public SparseArray<Task> tasksById = new SparseArray<>();

    public int taskCount;

    public volatile boolean running = false;

    public IdProvider listener;

    public Task primaryTask;

    public int limit;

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
     * A task is identified by id and ordered by priority.
     */
    public static final class Task {
        public int id;
        public int priority;
    }
}
