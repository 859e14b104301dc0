/*
 * Device and app queries built on Android system services: vibration, package presence and
 * version, layout direction, identifiers, country code, system properties, process name, screen
 * state, text sharing and file URIs. Each method works through the context it receives. Only
 * getProcessName keeps state, caching its first non-null answer for the life of the process.
 * Several lookups log a failure and return false or null instead of throwing.
 */
package com.welvelix.common.storage;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.ThLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * 系统相关的工具类。
 */

public final class SystemUtils {
    private static final ThLog LOG = ThLog.create(ThLog.decrypt("26010B16300E12321B06082C"));

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 50 ms; a missing vibrator service makes this a silent no-op.
            vibrator.vibrate(50);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }

        try {
            // Flags 0 fetch basic info only, which is enough here because only
            // NameNotFoundException versus success matters.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRtlLayout(Context context) {
        // Before API 17 the direction is not queried, and the result is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Prefers the network country, then the SIM country, upper-cased with Locale.US; otherwise it
     * uses the default locale's country, which may be empty.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountry = null;
        // With no SIM country, telephony is skipped entirely, even if a network country is known.
        if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
            String countryIso = telephonyManager.getNetworkCountryIso();
            // With no network registration, the SIM's country is used.
            if (TextUtils.isEmpty(countryIso)) {
                countryIso = telephonyManager.getSimCountryIso();
            }
            if (!TextUtils.isEmpty(countryIso)) {
                networkCountry = countryIso.toUpperCase(Locale.US);
            }
        }

        if (!TextUtils.isEmpty(networkCountry)) {
            return networkCountry;
        } else {
            Locale locale = Locale.getDefault();
            // Upper-cases with the default locale, unlike the Locale.US branch above.
            return locale.getCountry().toUpperCase();
        }
    }


    /**
     * Calls the hidden static SystemProperties.get through reflection; any failure, including a
     * missing class or method, is logged and gives null.
     */
    public static String getSystemProperty(String propName) {
        String result = null;
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            result = (String) method.invoke(null, propName);
        } catch (Exception e) {
            LOG.errorThrowable(e);
        }
        return result;
    }

    private static String cachedProcessName = null;

    /**
     * 取当前运行的进程名
     *
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Only a non-null name is cached, so a null result is looked up again on the next call.
        if (cachedProcessName != null) {
            return cachedProcessName;
        }

        String processName = null;
        BufferedReader cmdlineReader = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes; ISO-8859-1 maps each
            // byte to one char.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));

            int c;
            StringBuilder processNameBuilder = new StringBuilder();
            // read() > 0 stops at the first NUL or at end of stream, so only the first argument,
            // the process name, is kept.
            while ((c = cmdlineReader.read()) > 0) {
                processNameBuilder.append((char) c);
            }
            processName = processNameBuilder.toString();
        } catch (IOException e) {
            LOG.errorThrowable(e);
        } finally {
            IoUtils.closeQuietly(cmdlineReader);
        }

        // Fall back to looking the process up among the running app processes
        if (TextUtils.isEmpty(processName)) {
            LOG.warn("Fail to get process name by /proc/{pid}/cmdline, fallback to list all process mode!");
            int pid = Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
                if (processInfos != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                        // If no entry matches, an empty name read from cmdline stays empty, and
                        // that non-null value is cached.
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                }
            }
        }
        cachedProcessName = processName;
        return processName;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            // A missing power service counts as screen on.
            LOG.error("PowerManager is null, return true as default");
            return true;
        }

        // isInteractive is used from API 20; older versions use isScreenOn.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? powerManager.isInteractive() : powerManager.isScreenOn();
    }

    public static boolean shareToFacebook(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Limits the intent to one app package; if it is not installed, startActivity throws, and
        // the result is false.
        intent.setPackage("com.facebook.katana");
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.errorThrowable(e);
            return false;
        }
    }


    public static PackageVersion getPackageVersion(Context context, String packageName) {
        PackageVersion appVersion;
        try {
            // An unknown package logs the error and returns null instead of a version.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            appVersion = new PackageVersion();
            appVersion.versionCode = packageInfo.versionCode;
            appVersion.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.errorThrowable(e);
            appVersion = null;
        }
        return appVersion;
    }

    public static final class PackageVersion {
        public int versionCode;
        public String versionName;
    }


    public static Uri getFileUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context, context.getPackageName() + ".core.fileProvider", file) : Uri.fromFile(file);
    }
}
