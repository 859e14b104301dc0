/*
 * Before delegating to the superclass onCreate, replaces a placeholder theme with one chosen by
 * the TaskManager singleton when that manager is enabled. The task comes from the id provider's
 * current id, falling back to the primary task when the id is unknown. A non-positive theme on the
 * chosen task falls back to the primary task's theme.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;

import com.welvelix.common.task.TaskManager;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.BaseMvpActivity;

public abstract class ThemeAwareActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TaskManager taskManager = TaskManager.getInstance();
        if (taskManager.enabled) {
            int theme = this.theme;
            // Only the two placeholder themes are replaced; any other theme is left as it is.
            if (theme == taskManager.placeholderTheme || theme == taskManager.secondPlaceholderTheme) {
                TaskManager manager = TaskManager.getInstance();
                getApplicationContext();
                TaskManager.IdProvider idProvider = manager.idProvider;
                // Without an id provider the lookup uses id 0.
                int id = idProvider != null ? manager.idProvider.getId() : 0;
                TaskManager.Task task = manager.tasksById.get(id);
                if (task == null) {
                    task = manager.primaryTask;
                }
                if (task != null) {
                    // The second placeholder maps to secondTheme and the first to theme. Values of
                    // zero or below count as unset, so the primary task's value is used, and the
                    // theme stays unchanged when that is unset too.
                    if (this.theme == manager.secondPlaceholderTheme) {
                        if (task.secondTheme > 0) {
                            setTheme(task.secondTheme);
                        } else {
                            TaskManager.Task primaryTask = manager.primaryTask;
                            if (primaryTask != null && primaryTask.secondTheme > 0) {
                                setTheme(primaryTask.secondTheme);
                            }
                        }
                    } else if (task.theme > 0) {
                        setTheme(task.theme);
                    } else {
                        TaskManager.Task primaryTask = manager.primaryTask;
                        if (primaryTask != null && primaryTask.theme > 0) {
                            setTheme(primaryTask.theme);
                        }
                    }
                }
            }
        }
        // The theme is set before super.onCreate, so it is already in place before the superclass
        // builds any views.
        super.onCreate(savedInstanceState);
    }
}
