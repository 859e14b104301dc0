/*
 * Activity base that defers DialogFragment work across pauses and keeps async tasks alive across
 * recreation. showDialog shows a dialog at once when not paused; otherwise it queues a
 * PendingDialog, which onResume posts to a handler. Dialog tags saved in the instance state are
 * dismissed on resume. Running tasks are handed over through the non-configuration instance and
 * rebound to the new activity in onRestoreInstanceState. The activity also adds itself to
 * ActivityRegistry on create and removes itself on destroy.
 */
package com.welvelix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;

import com.welvelix.common.ActivityAsyncTask;
import com.welvelix.common.storage.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可弹出 DialogFragment 的 Activity 基类。
 * <p/>
 * Activity 处于 pause 状态时要弹出的对话框会推迟到 onResume 时再弹出；
 * 保存状态时记录待关闭的对话框，并在 Activity 重建时保留仍在运行的异步任务。
 */
public abstract class DialogActivity extends TrackedActivity {

    /**
     * 记录当前还在运行中的异步任务。
     */
    private HashMap<String, ActivityAsyncTask<?, ?, ?>> runningTasks = new HashMap<>();

    /**
     * 记录待关闭的 DialogFragment 的 Tag。
     */
    private ArrayList<String> pendingDismissals = new ArrayList<>();

    // 以下为 DialogFragment 生命周期内造成的逻辑上的状态
    /**
     * 与onPause、onResume保持同步，onPause中被置为true，onResume中被置为false。
     * true表示当前Activity已经从前台切到后台；
     * false表示不处于后台。
     */
    public boolean paused = false;

    /**
     * 与onStart、onStop保持同步，onStop中被置为true，onStart中被置为false。
     */
    private boolean stopped = false;

    /**
     * 是否已经销毁了。
     */
    private boolean destroyed = false;

    /**
     * true表示在onResume时需要重新创建Activity。
     */
    private boolean needsRecreate = false;

    /**
     * Activity 处于 pause 状态时推迟到 onResume 再弹出的对话框。
     */
    private List<PendingDialog> pendingActions = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;

        ActivityRegistry.getInstance().activities.add(this);
    }

    @Override
    public void onPause() {
        // Set before super.onPause, so code reached during the pause already sees the activity as
        // paused and showDialog queues instead of showing.
        paused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ActivityRegistry.getInstance().activities.remove(this);

        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;

        // When a recreate is requested, this returns before handling queued dialogs or dismissals.
        if (needsRecreate) {
            // 重新创建Activity
            recreate();
            return;
        }

        // 处理pause时pending的弹窗
        if (pendingActions != null) {
            for (final PendingDialog pending : pendingActions) {
                // Each queued dialog runs in its own posted message after onResume returns.
                // Removal from pendingActions inside the runnable therefore happens after this
                // loop ends and does not disturb the iteration.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The activity may pause again before the message runs; the entry then
                        // stays queued, and the next onResume posts it again.
                        if (paused) {
                            return;
                        }
                        if (pending != null && pending.callback != null) {
                            pending.callback.execute();
                        }
                        pendingActions.remove(pending);
                    }
                });
            }
        }

        if (pendingDismissals != null && pendingDismissals.size() > 0) {
            // 关闭之前未能关闭的对话框
            for (String tag : pendingDismissals) {
                try {
                    // findFragmentByTag returns null when no fragment has the tag, and a dismiss
                    // that throws IllegalStateException is skipped. Either way, the clear below
                    // drops the tag.
                    DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment != null) {
                        fragment.dismiss();
                    }

                } catch (IllegalStateException e) {
                    // 忽略 Fragment 状态异常

                }
            }

            pendingDismissals.clear();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the object that onRetainCustomNonConfigurationInstance() returned before the activity
        // was recreated.
        final DialogState state = (DialogState) super.getLastCustomNonConfigurationInstance();
        if (state != null) {
            // 恢复数据
            runningTasks = state.savedTasks;

            // 移除已经不在运行的任务
            removeFinishedTasks();
            // 更新Activity的引用
            for (String tag : runningTasks.keySet()) {
                // Tasks still running point at the old instance until setActivity moves them to
                // this one.
                runningTasks.get(tag).setActivity(this);
            }
        }

        // Replaces the list with the saved one, which is null if the key was never written;
        // onResume checks for null before using it.
        pendingDismissals = savedInstanceState.getStringArrayList("ToBeDismissedDialogFragment");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList("ToBeDismissedDialogFragment", pendingDismissals);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns a DialogState holding the live runningTasks map itself, after dropping tasks that
     * are no longer running.
     */
    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        if (runningTasks == null) {
            // 当前没有请求。
            return null;
        }
        // 先移除已经不在运行的任务
        removeFinishedTasks();

        // 保存仍在运行的任务
        final DialogState state = new DialogState();
        state.savedTasks = runningTasks;
        state.savedData = null;
        return state;
    }

    @Override
    @Deprecated
    public final Object getLastCustomNonConfigurationInstance() {
        // 声明为 final，子类不能覆盖。
        return super.getLastCustomNonConfigurationInstance();
    }

    /**
     * Any task whose status is not RUNNING, including one still PENDING, counts as finished and is
     * dropped.
     */
    private void removeFinishedTasks() {
        if (runningTasks == null) {
            return;
        }

        List<String> realFinishedTaskTags;
        /*
          Java的HashMap是Fail-fast的，不允许一边遍历一边增删改，所以此处这样来一遍。
          先记录下要移除的request
          再把移除的一次性删除掉
         */
        realFinishedTaskTags = new ArrayList<>();

        for (String tag : runningTasks.keySet()) {
            if (runningTasks.get(tag).getStatus() != AsyncTask.Status.RUNNING) {
                realFinishedTaskTags.add(tag);
            }
        }
        for (String taskTag : realFinishedTaskTags) {
            runningTasks.remove(taskTag);
        }
    }

    // 以下为弹窗进行的方法

    /**
     * 需要在下次resume时执行的弹窗操作。
     */
    final class PendingDialog {
        /**
         * 请求码
         */
        int requestCode = -1;
        /**
         * 结果码
         */
        int resultCode = -1;
        /**
         * 数据
         */
        Intent intent = null;
        /**
         * 回调
         */
        DialogAction callback;
    }

    /**
     * When not paused, the fragment is shown immediately. Otherwise it is wrapped in a
     * PendingDialog whose callback shows it with the same tag once onResume posts it.
     */
    public final void showDialog(final DialogFragment fragment, final String tag) {
        if (!paused) {
            fragment.show(getSupportFragmentManager(), tag);
            return;
        }
        // Activity 已 pause，等 onResume 时再弹出。
        Runnable task = new Runnable() {
            @Override
            public void run() {
                fragment.show(getSupportFragmentManager(), tag);
            }
        };
        // Request code, result code and intent keep their defaults of -1, -1 and null; onResume
        // uses only the callback.
        PendingDialog d = new PendingDialog();
        d.requestCode = -1;
        d.resultCode = -1;
        d.intent = null;
        d.callback = new DialogAction() {
            @Override
            public void execute() {
                task.run();
            }
        };
        pendingActions.add(d);
    }

    @Override
    public boolean isDestroyed() {
        // From API 17 the platform tracks destruction; older versions fall back to the flag set in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        } else {
            return destroyed;
        }
    }

    /**
     * 关闭对话框，已经 detached 的对话框不再处理。
     */
    public static void dismissDialog(DialogFragment dialog) {
        if (dialog.isDetached()) {
            return;
        }
        dialog.dismissAllowingStateLoss();
    }

    /**
     * 推迟执行的弹窗操作的回调。
     */
    public interface DialogAction {

        /**
         * 回调
         */
        void execute();
    }


    /**
     * 保存状态类，包含当前仍在运行的{@link #runningTasks}和其他数据。
     *
     * @see #onRetainCustomNonConfigurationInstance()
     */
    final class DialogState {
        HashMap<String, ActivityAsyncTask<?, ?, ?>> savedTasks;
        Object savedData;
    }
}
