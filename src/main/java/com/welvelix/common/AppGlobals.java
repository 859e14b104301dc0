/*
 * Public static holders for a shared Handler and a Context; nothing here assigns them.
 */
package com.welvelix.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

public final class AppGlobals {
    public static Handler mainHandler;
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;
}
