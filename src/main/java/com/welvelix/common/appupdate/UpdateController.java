/*
 * Drives the app self-update flow. It builds an UpdateInfo from remote config, decides whether the
 * new version may be skipped based on the provider's current version code, chooses an APK path,
 * and starts the background download service. When the update is applied, it either launches the
 * package installer or records the downloaded APK in shared preferences for later use. A static
 * volatile flag blocks a second background download. startBackgroundDownload sets it, and
 * applyUpdate, onBackgroundDownloadStopped and onBackgroundDownloadDone clear it for background
 * mode. UpdateInfo is Parcelable so it can travel to the service inside an Intent.
 */
package com.welvelix.common.appupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.common.RemoteConfigSingleton;
import com.welvelix.common.SharedPrefsHelper;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.FileUtils;
import com.welvelix.common.storage.LocaleUtils;
import com.welvelix.common.storage.SystemUtils;

import java.io.File;
import java.util.Locale;

/**
 * 自动更新流程的控制类。
 */
public class UpdateController {
    public static final ThLog LOG = ThLog.create(ThLog.decrypt("321F0B052B023508011B16300B1A021D"));

    /**
     * Single shared instance created lazily by getInstance.
     */
    private static UpdateController instance = null;

    /**
     * Must be assigned before isVersionSkippable is called, which otherwise throws
     * IllegalStateException.
     */
    public VersionInfoProvider updateConfig;

    /**
     * Shared across all instances and threads; true from startBackgroundDownload until a
     * background-mode apply, stop or done call clears it.
     */
    private static volatile boolean downloadingInBackground = false;      //全局共享，是否正在后台下载APK
    /**
     * Persists the downloaded APK details that applyUpdate writes and clearDownloadedApkInfo
     * erases.
     */
    public SharedPrefsHelper preferences = new SharedPrefsHelper(PREFERENCES_NAME);

    private UpdateController() {
    }

    public static UpdateController getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    //解析服务器数据生产UpdateInfo实例，用于下载和更新
    public static UpdateInfo getLatestUpdateInfo() {
        // Returns null until remote config is ready, so callers must handle a null result.
        if (!RemoteConfigSingleton.getInstance().isReady()) {
            return null;
        }

        UpdateInfo versionInfo = new UpdateInfo();
        versionInfo.versionCode = RemoteConfigSingleton.getInstance().getLong("LatestVersionCode");
        versionInfo.versionName = RemoteConfigSingleton.getInstance().getString("LatestVersionName");

        // Description lookup falls back in three steps: for locale zh_CN it tries
        // "LatestVersionDescription_zh_CN", then "LatestVersionDescription_zh", then the plain
        // key.
        Locale locale = LocaleUtils.getLocale();
        if (locale != null) {
            versionInfo.descriptions = RemoteConfigSingleton.getInstance().getStringArray("LatestVersionDescription_" + locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toUpperCase());
            if (versionInfo.descriptions == null) {
                versionInfo.descriptions = RemoteConfigSingleton.getInstance().getStringArray("LatestVersionDescription_" + locale.getLanguage().toLowerCase());
            }
        }
        if (versionInfo.descriptions == null) {
            versionInfo.descriptions = RemoteConfigSingleton.getInstance().getStringArray("LatestVersionDescription");
        }

        if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {  //去除空格
            for (int i = 0; i < versionInfo.descriptions.length; i++) {
                versionInfo.descriptions[i] = versionInfo.descriptions[i].trim();
            }
        }

        // Matched case-insensitively against each mode's label; a missing or unknown value falls
        // back to OpenUrl.
        String updateMode = RemoteConfigSingleton.getInstance().getString("LatestVersionUpdateMode");
        if (UpdateMode.OpenUrl.label.equalsIgnoreCase(updateMode)) {
            versionInfo.updateMode = UpdateMode.OpenUrl;
        } else if (UpdateMode.DownloadForeground.label.equalsIgnoreCase(updateMode)) {
            versionInfo.updateMode = UpdateMode.DownloadForeground;
        } else if (UpdateMode.DownloadBackground.label.equalsIgnoreCase(updateMode)) {
            versionInfo.updateMode = UpdateMode.DownloadBackground;
        } else {
            versionInfo.updateMode = UpdateMode.OpenUrl;
        }

        versionInfo.downloadUrl = RemoteConfigSingleton.getInstance().getString("LatestVersionDownloadUrl");
        versionInfo.md5 = RemoteConfigSingleton.getInstance().getString("LatestVersionApkMd5");
        versionInfo.minSkippableVersionCode = RemoteConfigSingleton.getInstance().getLong("gv_LatestVersionMinSkippableVersionCode");

        LOG.debug(versionInfo.toString());
        return versionInfo;
    }

    public static void clearDownloadedApkInfo(Context context, SharedPrefsHelper preferences) {
        // Resets every key that applyUpdate writes in background mode, deleting the recorded APK
        // file before its path key is nulled.
        preferences.putLong(context, "DownloadedApkVersionCode", 0);
        preferences.putString(context, "DownloadedApkVersionName", null);
        preferences.putString(context, "DownloadedApkVersionDescription", null);
        preferences.putLong(context, "DownloadedApkMinSkippableVersionCode", 0);

        String fileName = preferences.getString(context, "DownloadedApkFilePath");
        if (fileName != null) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
        preferences.putString(context, "DownloadedApkFilePath", null);
    }

    /**
     * 解析到新Apk版本信息后，先检查是否可以跳过。
     */
    public final boolean isVersionSkippable(UpdateInfo newVersion) {
        if (updateConfig == null) {
            throw new IllegalStateException("Not inited");
        }

        int versionCodeNow = updateConfig.getVersionCode();
        LOG.debug("versionCode: " + versionCodeNow + ", minSkippableVersionCode: " + newVersion.minSkippableVersionCode);

        // Skippable when the installed code is at least the minimum: installed 120 with minimum
        // 125 gives false, and the default minimum of 0 makes every version skippable.
        return (versionCodeNow >= newVersion.minSkippableVersionCode);
    }

    public static String getDownloadDir(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    //生成APK的下载路径
    static String getApkFilePath(Context context, String url) {
        // File name is taken from the URL, placed in the download directory and passed through
        // FileUtils.getUniqueFile before its absolute path is returned.
        String fileName = FileUtils.getFileNameFromUrl(url);
        String filePath = getDownloadDir(context) + File.separator + fileName;
        File file = FileUtils.getUniqueFile(new File(filePath));
        return file.getAbsolutePath();
    }

    public static void startBackgroundDownload(Context context, UpdateInfo versionInfo) {
        // A second call while a background download runs is ignored, keeping the first download's
        // path and info.
        if (downloadingInBackground) {
            LOG.info("Already being downloading apk background, skip it.");
            return;
        }

        // Set before the service starts; onBackgroundDownloadStopped, onBackgroundDownloadDone or
        // applyUpdate resets it.
        downloadingInBackground = true;
        versionInfo.apkFilePath = getApkFilePath(context, versionInfo.downloadUrl);
        DownloadBackgroundService4Update.startBackgroundDownload(context, versionInfo);
    }

    public final void applyUpdate(Context context, UpdateInfo versionInfo) {
        // Foreground mode opens the system installer on the APK; NEW_TASK is needed because the
        // context may not be an Activity.
        if (versionInfo.updateMode == UpdateMode.DownloadForeground) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File toInstall = new File(versionInfo.apkFilePath);
            intent.setDataAndType(SystemUtils.getFileUri(context, toInstall), "application/vnd.android.package-archive");

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //The other packet needs to reopen the URI, add this sign
            context.startActivity(intent);
        } else if (versionInfo.updateMode == UpdateMode.DownloadBackground) {
            // Background mode does not install: it stores the downloaded APK's details so a later
            // launch can offer it.
            preferences.putLong(context, "DownloadedApkVersionCode", versionInfo.versionCode);
            preferences.putString(context, "DownloadedApkVersionName", versionInfo.versionName);
            StringBuilder desc = null;
            if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {
                desc = new StringBuilder();
                for (String item : versionInfo.descriptions) {
                    // Items are joined with a trailing separator, so ["a", "b"] is stored as
                    // "a|b|".
                    desc.append(item).append("|");   //最后一个多了一个无效的|，无碍
                }
            }
            preferences.putString(context, "DownloadedApkVersionDescription", desc != null ? desc.toString() : null);
            preferences.putString(context, "DownloadedApkFilePath", versionInfo.apkFilePath);
            preferences.putLong(context, "DownloadedApkMinSkippableVersionCode", versionInfo.minSkippableVersionCode);

            downloadingInBackground = false;
        } else {
            // OpenUrl mode, or a null mode, ends here with only a log entry.
            LOG.error("Unexpected update mode: " + versionInfo.updateMode);
        }
    }

    public static void onBackgroundDownloadStopped(UpdateInfo versionInfo) {
        // Only background mode owns the flag, so stops of other modes leave it unchanged.
        if (versionInfo.updateMode == UpdateMode.DownloadBackground) {
            downloadingInBackground = false;
        }
    }

    public static void onBackgroundDownloadDone(UpdateInfo versionInfo) {
        if (versionInfo.updateMode == UpdateMode.DownloadBackground) {
            downloadingInBackground = false;
        }
    }

    //这里仅用作APK下载和更新详情
    public static final class UpdateInfo implements Parcelable {
        public long versionCode;
        public String versionName;
        public String[] descriptions;
        public UpdateMode updateMode;
        public String downloadUrl;

        public long minSkippableVersionCode = 0;    //默认是0，即可以跳过

        public String md5;
        public String apkFilePath;

        public UpdateInfo() {
        }

        /**
         * Read order must match writeToParcel exactly: versionCode, versionName, descriptions,
         * mode name, minSkippableVersionCode, downloadUrl, md5, apkFilePath.
         */
        public UpdateInfo(Parcel in) {
            versionCode = in.readLong();
            versionName = in.readString();
            descriptions = in.createStringArray();
            String mode = in.readString();
            if (mode != null) {
                // valueOf takes the enum constant name that writeToParcel wrote; a null mode
                // string leaves updateMode null.
                updateMode = UpdateMode.valueOf(mode);
            }

            minSkippableVersionCode = in.readLong();
            downloadUrl = in.readString();
            md5 = in.readString();
            apkFilePath = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeLong(versionCode);
            out.writeString(versionName);
            out.writeStringArray(descriptions);

            // A null mode is written as a null string, which the Parcel constructor maps back to a
            // null updateMode.
            String strUpdateMode = null;
            if (updateMode != null) {
                strUpdateMode = updateMode.name();
            }
            out.writeString(strUpdateMode);

            out.writeLong(minSkippableVersionCode);
            out.writeString(downloadUrl);
            out.writeString(md5);
            out.writeString(apkFilePath);
        }

        public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
            @Override
            public UpdateInfo createFromParcel(Parcel in) {
                return new UpdateInfo(in);
            }

            @Override
            public UpdateInfo[] newArray(int i) {
                return new UpdateInfo[i];
            }
        };

        @Override
        public String toString() {
            // Logs only the number of descriptions and omits apkFilePath.
            StringBuilder sb = new StringBuilder();
            sb.append("versionCode: ").append(versionCode)
                    .append("\nversionName: ").append(versionName)
                    .append("\ndescriptions: ").append((descriptions == null ? 0 : descriptions.length))
                    .append("\nupdateMode: ").append(updateMode)
                    .append("\nminSkippableVersionCode: ").append(minSkippableVersionCode)
                    .append("\ndownloadUrl: ").append(downloadUrl)
                    .append("\nMD5: ").append(md5);
            return sb.toString();
        }
    }

    /**
     * Name of the preferences store behind the preferences field.
     */
    private static final String PREFERENCES_NAME = "UpdateController";

    public enum UpdateMode {
        OpenUrl("OpenUrl"), //从浏览器打开下载
        DownloadForeground("DownloadForeground"),   //前台下载
        DownloadBackground("DownloadBackground");   //后台下载

        /**
         * Compared case-insensitively with the remote config value in getLatestUpdateInfo.
         */
        String label;

        UpdateMode(String label) {
            this.label = label;
        }
    }

    /**
     * Supplies app-specific values; of these, only getVersionCode is read here, by
     * isVersionSkippable.
     */
    public interface VersionInfoProvider {
        public int getVersionCode();

        public int getNotificationColor();

        public String getNotificationTitle();

        public boolean isDownloadAvailable();
    }
}
