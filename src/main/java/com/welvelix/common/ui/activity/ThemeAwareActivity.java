package com.welvelix.common.ui.activity;

import android.os.Bundle;

import com.welvelix.common.task.TaskManager;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.BaseMvpActivity;

public abstract class ThemeAwareActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TaskManager taskManager = TaskManager.getInstance();
        if (taskManager.running) {
            int theme = this.theme;
            if (theme == taskManager.taskCount || theme == taskManager.limit) {
                TaskManager manager = TaskManager.getInstance();
                getApplicationContext();
                TaskManager.IdProvider idProvider = manager.listener;
                int id = idProvider != null ? manager.listener.getId() : 0;
                TaskManager.Task task = manager.tasksById.get(id);
                if (task == null) {
                    task = manager.primaryTask;
                }
                if (task != null) {
                    if (this.theme == manager.limit) {
                        if (task.priority > 0) {
                            setTheme(task.priority);
                        } else {
                            TaskManager.Task primaryTask = manager.primaryTask;
                            if (primaryTask != null && primaryTask.priority > 0) {
                                setTheme(primaryTask.priority);
                            }
                        }
                    } else if (task.id > 0) {
                        setTheme(task.id);
                    } else {
                        TaskManager.Task primaryTask = manager.primaryTask;
                        if (primaryTask != null && primaryTask.id > 0) {
                            setTheme(primaryTask.id);
                        }
                    }
                }
            }
        }
        super.onCreate(savedInstanceState);
    }
}
