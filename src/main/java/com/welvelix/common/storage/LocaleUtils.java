/*
 * Applies an optional override locale. getLocale reports the override or the system default.
 * applyLocale rewrites the resource configuration of the given context in place. wrapContext
 * returns a new configuration context on API 24 and later. With no override set, every method
 * leaves things unchanged.
 */
package com.welvelix.common.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleUtils {

    /**
     * When null, every method defers to the system locale.
     */
    private static Locale overrideLocale;

    public static Locale getLocale() {
        return overrideLocale != null ? overrideLocale : Locale.getDefault();
    }


    public static void applyLocale(Context context) {
        if (overrideLocale == null) {
            return;
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // setLocale exists from API 17; older versions assign the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(overrideLocale);
        } else {
            //noinspection deprecation
            configuration.locale = overrideLocale;
        }
        //noinspection deprecation
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Context wrapContext(Context context) {
        if (overrideLocale == null) {
            return context;
        }

        // Below API 24 the context comes back unchanged, so there only applyLocale changes
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context);
        } else {
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(overrideLocale);
        // Replaces the whole locale list with the single override locale.
        configuration.setLocales(new LocaleList(overrideLocale));
        return context.createConfigurationContext(configuration);
    }


}
