package com.welvelix.common.task;

import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * AsyncTask that registers itself in TaskRegistry while running; subclasses implement runTask and
 * the before/after hooks, since the framework callbacks are final.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected String taskId;
    private Handler handler;

    protected BaseAsyncTask() {
        taskId = UUID.randomUUID().toString();
    }

    @Override
    protected final void onPreExecute() {
        TaskRegistry taskRegistry = TaskRegistry.getInstance();
        taskRegistry.tasks.put(taskId, new WeakReference<Object>(this));

        // The handler is created in onPreExecute, so it is bound to the thread that calls execute.
        handler = new Handler();

        onBeforeExecute();
    }

    @Override
    protected final Result doInBackground(Params... params) {
        final Result result = runTask();
        // onPostExecute runs through the handler here, so the task is removed from the registry
        // even after cancellation.
        if (isCancelled()) {
            // A cancelled task does not get onPostExecute from AsyncTask, so post it to still unregister
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Result result) {
        TaskRegistry taskRegistry = TaskRegistry.getInstance();
        taskRegistry.tasks.remove(taskId);

        onAfterExecute();
    }

    /**
     * A task cancelled after the check in doInBackground gets only this call, so it is
     * unregistered here unless the posted onPostExecute already did it.
     */
    @Override
    protected final void onCancelled(Result result) {
        if (TaskRegistry.getInstance().tasks.containsKey(taskId)) {
            onPostExecute(result);
        }
    }

    protected abstract Result runTask();

    protected void onBeforeExecute() {

    }

    protected void onAfterExecute() {

    }
}
