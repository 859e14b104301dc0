/*
 * Glide app module configuration, plus a task that empties both Glide caches: the disk cache in
 * runTask, then the memory cache in onAfterExecute.
 */
package com.alsato.emptyfolderclean.common;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.welvelix.common.ThLog;
import com.welvelix.common.task.BaseAsyncTask;

/**
 * Config module for Glide.
 */
public final class MainGlideModule extends com.bumptech.glide.module.AppGlideModule {
    private static final ThLog logger = ThLog.create("AlsaToGlideModule");

    @Override
    public final boolean isManifestParsingEnabled() {
        // Returning false stops Glide from looking for modules declared in the manifest.
        return false;
    }

    public static final class GlideCacheClearer extends BaseAsyncTask {

        @SuppressLint("StaticFieldLeak")
        private Context mAppContext;

        public GlideCacheClearer(Context context) {
            // Keeps only the application context, so the task does not hold on to an activity.
            mAppContext = context.getApplicationContext();
        }

        @Override
        public final void onAfterExecute() {
            Glide.get(mAppContext).clearMemory();
            logger.debug("Clear glide memory cache");
        }

        @Override
        public final Object runTask() {
            Glide glide = Glide.get(mAppContext);

            // Glide requires clearDiskCache off the main thread, and clearMemory in onAfterExecute
            // needs the main thread.
            glide.clearDiskCache();
            logger.debug("Clear glide disk cache");

            return null;
        }
    }
}
