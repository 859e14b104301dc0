package com.alsato.emptyfolderclean.common;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.h.j;
import com.welvelix.common.ThLog;
import com.welvelix.common.task.BaseAsyncTask;

/**
 * Config module for Glide.
 */
public final class MainGlideModule extends com.bumptech.glide.d.a_2 {
    private static final ThLog logger = ThLog.create("AlsaToGlideModule");

    @Override
    public final boolean c() {
        return false;
    }

    public static final class GlideCacheClearer extends BaseAsyncTask {

        @SuppressLint("StaticFieldLeak")
        private Context mAppContext;

        public GlideCacheClearer(Context context) {
            mAppContext = context.getApplicationContext();
        }

        @Override
        public final void onAfterExecute() {
            Glide.get(mAppContext).a();
            logger.debug("Clear glide memory cache");
        }

        @Override
        public final Object runTask() {
            // Runs off the main thread; the disk cache must not be cleared on the UI thread.
            Glide glide = Glide.get(mAppContext);

            j.b();
            glide.a.a.a().a();
            logger.debug("Clear glide disk cache");

            return null;
        }
    }
}
