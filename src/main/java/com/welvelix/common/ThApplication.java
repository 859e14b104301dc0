/*
 * Application base that wraps its base context with the locale helper and, in onCreate, publishes
 * itself and a main-thread Handler through AppGlobals. It reapplies the locale on every
 * configuration change.
 */
package com.welvelix.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.welvelix.common.storage.LocaleUtils;

/**
 * App 的 Application 基类，负责初始化全局对象和语言设置。
 * <p/>
 */
public class ThApplication extends Application {

    public ThApplication() {
        super();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppGlobals.appContext = this;
        // onCreate runs on the main thread, so this Handler posts to the main looper.
        AppGlobals.mainHandler = new Handler();

        LocaleUtils.applyLocale(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LocaleUtils.applyLocale(this);
    }
}
