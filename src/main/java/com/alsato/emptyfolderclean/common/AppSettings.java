/*
 * Typed getters and setters over one shared preferences file named "main", each bound to a fixed
 * key. Other helpers read these values: AppHelper uses the fake region, launch count and
 * never-show flag, ChannelHelper stores and reads the channel id, and SdcardHelper reads the
 * stored sdcard tree uri. Most setters return the boolean from the helper's put call, while
 * setPromotionSource, openDeveloperDoor and setUseStagingServer drop it. Every int getter passes
 * an explicit default that is used when the key is absent.
 */
package com.alsato.emptyfolderclean.common;

import android.content.Context;
import android.net.Uri;

import com.welvelix.common.SharedPrefsHelper;

public final class AppSettings {

    /**
     * Created once for the class; every accessor goes through this instance with the caller's
     * context.
     */
    private static final SharedPrefsHelper prefs = new SharedPrefsHelper("main");

    /**
     * Calls getLong with no explicit default, so the missing-key value is whatever
     * SharedPrefsHelper returns.
     */
    public static long getInstallTime(Context context) {
        return prefs.getLong(context, "install_time");
    }

    public static boolean setInstallTime(Context context, long time) {
        return prefs.putLong(context, "install_time", time);
    }

    /**
     * True while "version_code" is unset, because the getter then falls back to 0, or while it
     * holds a value below 1.
     */
    public static boolean isFreshInstall(Context context) {
        return getVersionCode(context) <= 0;
    }

    public static int getVersionCode(Context context) {
        return prefs.getInt(context, "version_code", 0);
    }

    /**
     * Writes 1 under "version_code", so afterwards isFreshInstall returns false.
     */
    public static boolean setVersionCodeOne(Context context) {
        return prefs.putInt(context, "version_code", 1);
    }

    /**
     * Kept under its own key, separate from "version_code", so isFreshInstall does not depend on
     * it.
     */
    public static boolean setFreshInstallVersionCode(Context context, int versionCode) {
        return prefs.putInt(context, "fresh_install_version_code", versionCode);
    }

    public static int getFreshInstallVersionCode(Context context) {
        return prefs.getInt(context, "fresh_install_version_code", 0);
    }

    /**
     * Returns -1 when no number has been stored.
     */
    public static int getUserRandomNumber(Context context) {
        return prefs.getInt(context, "user_random_number", -1);
    }

    public static boolean setUserRandomNumber(Context context, int number) {
        return prefs.putInt(context, "user_random_number", number);
    }

    public static boolean setLastVersionCode(Context context, int versionCode) {
        return prefs.putInt(context, "last_version_code", versionCode);
    }

    public static boolean isGtmTestEnabled(Context context) {
        return prefs.getBoolean(context, "gtm_test_enabled");
    }

    public static boolean setGtmTestEnabled(Context context, boolean enabled) {
        return prefs.putBoolean(context, "gtm_test_enabled", enabled);
    }

    /**
     * Nothing in this class increments the count; callers must store the new total with
     * setLaunchTimes, and AppHelper.shouldShowRatePrompt reads it.
     */
    public static int getLaunchTimes(Context context) {
        return prefs.getInt(context, "launch_times", 0);
    }

    public static boolean setLaunchTimes(Context context, int times) {
        return prefs.putInt(context, "launch_times", times);
    }

    public static boolean isDebugEnabled(Context context) {
        return prefs.getBoolean(context, "debug_enabled");
    }

    public static boolean setDebugEnabled(Context context, boolean enabled) {
        return prefs.putBoolean(context, "debug_enabled", enabled);
    }

    /**
     * Checked first by AppHelper.shouldShowRatePrompt; once true, the prompt stays suppressed
     * regardless of the launch count.
     */
    public static boolean isRateNeverShow(Context context) {
        return prefs.getBoolean(context, "rate_never_show");
    }

    /**
     * Stores true and returns the result of the write.
     */
    public static boolean setRateNeverShow(Context context) {
        return prefs.putBoolean(context, "rate_never_show", true);
    }

    /**
     * AppHelper.getRegion uses this instead of the device country code whenever it is non-empty.
     */
    public static String getFakeRegion(Context context) {
        return prefs.getString(context, "fake_region");
    }

    public static boolean setFakeRegion(Context context, String region) {
        return prefs.putString(context, "fake_region", region);
    }

    /**
     * The default 0 is the Global channel's id, so ChannelHelper.getSavedChannel yields Global
     * before any channel is saved.
     */
    public static int getChannelId(Context context) {
        return prefs.getInt(context, "channel_id", 0);
    }

    public static boolean setChannelId(Context context, int channelId) {
        return prefs.putInt(context, "channel_id", channelId);
    }

    public static String getPromotionSource(Context context) {
        return prefs.getString(context, "promotion_source");
    }

    public static void setPromotionSource(Context context, String source) {
        prefs.putString(context, "promotion_source", source);
    }

    public static boolean isDeveloperDoorOpened(Context context) {
        return prefs.getBoolean(context, "developer_door_opened");
    }

    public static void openDeveloperDoor(Context context) {
        prefs.putBoolean(context, "developer_door_opened", true);
    }

    public static boolean isUseStagingServer(Context context) {
        return prefs.getBoolean(context, "use_staging_server");
    }

    public static void setUseStagingServer(Context context, boolean useStaging) {
        prefs.putBoolean(context, "use_staging_server", useStaging);
    }

    public static boolean isNeedToScanAndroidFolder(Context context) {
        return prefs.getBoolean(context, "need_to_scan_android_folder");
    }

    public static boolean setNeedToScanAndroidFolder(Context context, boolean scan) {
        return prefs.putBoolean(context, "need_to_scan_android_folder", scan);
    }

    public static boolean isNeedToScanSdFolder(Context context) {
        return prefs.getBoolean(context, "need_to_scan_sd_folder");
    }

    public static boolean setNeedToScanSdFolder(Context context, boolean scan) {
        return prefs.putBoolean(context, "need_to_scan_sd_folder", scan);
    }

    public static boolean hasSdFolder(Context context) {
        return prefs.getBoolean(context, "has_sd_folder");
    }

    public static boolean setHasSdFolder(Context context, boolean hasSdFolder) {
        return prefs.putBoolean(context, "has_sd_folder", hasSdFolder);
    }

    public static String getSdcardPermissionGuideVideoUrl(Context context) {
        return prefs.getString(context, "sdcard_permission_guide_video_url");
    }

    /**
     * Returns 0 before any request has been counted.
     */
    public static int getRequestSdcardPermissionTimes(Context context) {
        return prefs.getInt(context, "request_sdcard_permission_times", 0);
    }

    public static boolean setRequestSdcardPermissionTimes(Context context, int times) {
        return prefs.putInt(context, "request_sdcard_permission_times", times);
    }

    /**
     * A null uri is stored as a null string, which the getter turns back into a null Uri; any
     * other uri round-trips through toString and Uri.parse.
     */
    public static boolean setSdcardTopTreeUri(Context context, Uri treeUri) {
        String url = null;
        if (treeUri != null) {
            url = treeUri.toString();
        }
        return prefs.putString(context, "sdcard_top_tree_url", url);
    }

    /**
     * Returns null when no tree uri has been stored; SdcardHelper.hasSdcardPermission treats that
     * as no permission.
     */
    public static Uri getSdcardTopTreeUri(Context context) {
        String url = prefs.getString(context, "sdcard_top_tree_url");
        Uri uri = null;
        if (url != null) {
            uri = Uri.parse(url);
        }

        return uri;
    }

    public static boolean setLastScanFolderTime(Context context, long time) {
        return prefs.putLong(context, "last_scan_folder_time", time);
    }

    public static long getLastScanFolderTime(Context context) {
        return prefs.getLong(context, "last_scan_folder_time");
    }
}
