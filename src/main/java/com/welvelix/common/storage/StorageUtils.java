/*
 * Finds the external storage roots on the device and returns them as StoragePath entries. The
 * primary external storage directory comes first, as ExternalStorage, followed by removable card
 * paths as SdCard. Card paths come from a chain of sources tried in order: the app's external
 * files dirs, StorageManager through reflection, the SECONDARY_STORAGE variable, the mount command
 * and /system/etc/vold.fstab. The chain stops at the first source that adds a path. Every
 * candidate must pass isValidStoragePath and must not repeat an earlier path. The first result is
 * cached in a static field, and callers receive copies.
 */
package com.welvelix.common.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v4.content.ContextCompat;

import com.welvelix.common.AppGlobals;
import com.welvelix.common.ThLog;
import com.welvelix.common.model.StoragePath;
import com.welvelix.common.model.StorageType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 此类帮助获取安卓手机上的外部存储（内置sd卡或外置sd卡）列表
 */
public final class StorageUtils {
    private static final ThLog sLogger = ThLog.create("StorageUtils");

    /**
     * When true, the mount command source is also tried on API 21 and later; below API 21 it is
     * tried whatever this flag holds.
     */
    private static boolean sCommandEnabled = false;

    /**
     * Null until the first lookup; after that it holds the found list, and later calls reuse it
     * instead of probing storage again.
     */
    private static List<StoragePath> sCachedStorages;

    /**
     * Synchronized so that concurrent first calls cannot both run findStorages or see a half-set
     * cache. Each call returns a new list, so a caller that edits its result leaves the cache
     * unchanged.
     */
    private static synchronized ArrayList<StoragePath> getCachedStorages() {
        if (sCachedStorages != null) {
            return new ArrayList<StoragePath>(sCachedStorages);
        } else {
            ArrayList<StoragePath> storages = findStorages();
            sCachedStorages = new ArrayList<StoragePath>(storages);
            return storages;
        }
    }

    public static ArrayList<StoragePath> getAllStorages() {
        return getCachedStorages();
    }

    private static ArrayList<StoragePath> findStorages() {
        sLogger.debug("==> findAllExternalStorage");
        ArrayList<StoragePath> storages = new ArrayList<StoragePath>();

        // Holds every path added so far, so the same root reported by two sources is added only
        // once.
        Set<String> existPaths = new HashSet<String>();

        // Device storage
        File deviceStorage = Environment.getExternalStorageDirectory();
        if (deviceStorage != null) {
            sLogger.debug("Add device storage: " + deviceStorage.getAbsolutePath());
            storages.add(new StoragePath(StorageType.ExternalStorage, deviceStorage.getAbsolutePath()));
            existPaths.add(deviceStorage.getAbsolutePath());
        } else {
            sLogger.debug("Device storage is null");
        }

        // Baseline count: 1 with primary storage, 0 without. Each source below returns early once
        // the list has grown past it. For example, primary present gives 1, and a card from the
        // external files dirs makes it 2, so the remaining sources are skipped.
        int originalSdCount = storages.size();

        int currentSdCount = originalSdCount;

        sLogger.debug("Get sdcard from ExternalFileDir");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            List<String> allPaths = getStoragesFromExternalFileDirs();
            if (allPaths != null && allPaths.size() > 0) {
                for (String path : allPaths) {
                    if (isValidStoragePath(path)) {
                        if (!existPaths.contains(path)) {
                            sLogger.debug("Add sdcard by Android ExternalFileDirs: " + path);
                            storages.add(new StoragePath(StorageType.SdCard, path));
                            existPaths.add(path);
                        }
                    }
                }
            }
        }

        currentSdCount = storages.size();
        if (currentSdCount > originalSdCount) {
            return storages;
        }

        // Takes the first volume that StorageManager marks removable; a null result fails
        // isValidStoragePath and falls through to the next source.
        String sdcardOfStorageManager = getRemovableStoragePath(AppGlobals.appContext);
        sLogger.debug("Get sdcard by StorageManager:" + sdcardOfStorageManager);
        if (isValidStoragePath(sdcardOfStorageManager) && !existPaths.contains(sdcardOfStorageManager)) {
            sLogger.debug("Add sdcard by StorageManager:" + sdcardOfStorageManager);
            storages.add(new StoragePath(StorageType.SdCard, sdcardOfStorageManager));
            existPaths.add(sdcardOfStorageManager);
        }

        currentSdCount = storages.size();
        if (currentSdCount > originalSdCount) {
            return storages;
        }

        // The whole variable value is checked as a single path; an unset variable gives null and
        // is rejected.
        String secondaryStorageEnvVar = System.getenv("SECONDARY_STORAGE");
        sLogger.debug("get storage by SECONDARY_STORAGE: " + secondaryStorageEnvVar);

        if (isValidStoragePath(secondaryStorageEnvVar) && !existPaths.contains(secondaryStorageEnvVar)) {
            sLogger.debug("Add sdcard by SECONDARY_STORAGE:" + secondaryStorageEnvVar);
            storages.add(new StoragePath(StorageType.SdCard, secondaryStorageEnvVar));
            existPaths.add(secondaryStorageEnvVar);
        }

        currentSdCount = storages.size();
        if (currentSdCount > originalSdCount) {
            return storages;
        }

        // The mount command runs only below API 21 unless sCommandEnabled is set; when it is
        // skipped, control goes straight to vold.fstab.
        boolean isSupportStorageManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (!isSupportStorageManager || sCommandEnabled) {
            sLogger.debug("Get sdcard from Command");

            List<String> mountPaths = getStoragesFromMountCommand();

            for (String path : mountPaths) {
                if (isValidStoragePath(path) && !existPaths.contains(path)) {
                    sLogger.debug("Add sdcard by Command: " + path);
                    storages.add(new StoragePath(StorageType.SdCard, path));
                    existPaths.add(path);
                }
            }

            currentSdCount = storages.size();
            if (currentSdCount > originalSdCount) {
                return storages;
            }
        }

        sLogger.debug("Get sdcard from File");
        // Last source, tried whenever nothing was found above. It returns null when the file is
        // absent or unreadable, hence the guard. Whatever has been gathered is returned, which may
        // be only the primary storage or an empty list.
        List<String> extPaths = getStoragesFromVoldFstab();

        if (extPaths != null) {
            for (String path : extPaths) {
                if (isValidStoragePath(path) && !existPaths.contains(path)) {
                    sLogger.debug("Add sdcard by file: " + path);
                    storages.add(new StoragePath(StorageType.SdCard, path));
                    existPaths.add(path);
                }
            }
        }

        return storages;
    }

    /**
     * Accepts a path only if it is non-null, exists on disk and reports a total space above 0 from
     * FileUtils.getStorageInfo.
     */
    private static boolean isValidStoragePath(String sdcardPath) {
        if (sdcardPath != null) {
            if (new File(sdcardPath).exists()) {
                if (FileUtils.getStorageInfo(sdcardPath).totalSpace > 0) {
                    sLogger.debug("SdcardPath: " + sdcardPath + " exist.");
                    return true;
                } else {
                    sLogger.debug(sdcardPath + " total size is 0. Not set it as storage.");
                }
            } else {
                sLogger.debug(sdcardPath + " doesn't exist. Not set it as storage.");
            }

        }

        return false;
    }

    /**
     * Derives storage roots from the app's per-volume external files dirs, which look like
     * /storage/card/Android/data/<package>/files. Cutting one character before the suffix also
     * drops the slash, giving /storage/card. Returns null when no context is set, below API 19,
     * for an empty array or on any exception.
     */
    private static List<String> getStoragesFromExternalFileDirs() {
        sLogger.debug("getAllExternalStoragesByExternalFileDirs");
        // Android 4.4 and later
        if (AppGlobals.appContext == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        } else {
            try {
                File[] externalFileDirs = ContextCompat.getExternalFilesDirs(AppGlobals.appContext, null);
                if (externalFileDirs.length > 0) {
                    List<String> result = new ArrayList<String>();

                    for (File externalFile : externalFileDirs) {
                        sLogger.debug("getAllExternalStoragesByExternalFileDirs, file:" + externalFile);
                        // An unmounted volume gives a null entry, which is skipped.
                        if (externalFile == null) {
                            continue;
                        }

                        String path = externalFile.getAbsolutePath();
                        int suffixIndex = path.indexOf("Android/data/" + AppGlobals.appContext.getPackageName() + "/files");
                        // Requires the suffix after position 0, so suffixIndex - 1 is never
                        // negative; paths without the suffix are ignored.
                        if (suffixIndex > 0) {
                            result.add(path.substring(0, suffixIndex - 1));
                        }
                    }

                    return result;
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }

        }
    }

    /**
     * Parses dev_mount lines such as "dev_mount sdcard /mnt/sdcard auto /devices/...". Each line
     * is split on single spaces and needs at least five fields and a label of sdcard or ext_card.
     * The third field, /mnt/sdcard here, is taken as the path. Returns null if the file is missing
     * or reading fails.
     */
    private static List<String> getStoragesFromVoldFstab() {
        // Get the content of the vold

        if (!new File("/system/etc/vold.fstab").exists()) {
            return null;
        }

        BufferedReader reader = null;
        FileReader fileReader = null;

        try {
            fileReader = new FileReader("/system/etc/vold.fstab");
            reader = new BufferedReader(fileReader);

            List<String> extPaths = new ArrayList<String>();

            while (reader.ready()) {
                String line = reader.readLine();
                line = line.trim();

                if (line.startsWith("dev_mount")) {
                    // get the path of the SD card

                    String[] splits = line.split(" ");

                    if (splits.length >= 5 && splits[0].equals("dev_mount")) {
                        if (splits[1].equals("sdcard") || splits[1].equals("ext_card")) {
                            extPaths.add(splits[2]);
                        }
                    }
                }
            }

            return extPaths;
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(fileReader);
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Runs the mount command with stderr merged into stdout and waits for it to exit, then reads
     * all of its output and picks out card mount points. Any failure is logged and yields an empty
     * list.
     */
    private static List<String> getStoragesFromMountCommand() {
        List<String> result = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        Process mCmdProcess;

        String command = "mount";
        try {
            int read;
            byte[] buffer = new byte[1024];
            ProcessBuilder pb = new ProcessBuilder().command(command).redirectErrorStream(true);
            mCmdProcess = pb.start();
            mCmdProcess.waitFor();
            InputStream inputStream = mCmdProcess.getInputStream();
            while ((read = inputStream.read(buffer)) != -1) {
                String s = new String(buffer, 0, read);
                sb.append(s);
            }
            inputStream.close();
        } catch (Exception e) {
            sLogger.errorWithThrowable(e.getMessage(), e);
            return result;
        }

        String data = sb.toString();
        String[] lines = data.split("\n");

        for (String line : lines) {
            // Lines containing asec in any case are ignored. A kept line must mention vold, one of
            // the listed filesystem types and rw, matched case-insensitively.
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    String[] pieces = line.split(" ");

                    // From a line like "/dev/block/vold/179:65 /mnt/media_rw/sdcard1 vfat rw", the
                    // device piece contains vold and is dropped, so only /mnt/media_rw/sdcard1 is
                    // added, and only once.
                    for (String piece : pieces) {
                        if (piece.startsWith("/")) {
                            if (!piece.toLowerCase(Locale.US).contains("vold")
                                    && !result.contains(piece)) {
                                result.add(piece);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Uses reflection to call StorageManager.getVolumeList and then getPath and isRemovable on
     * each StorageVolume, returning the path of the first removable volume in list order.
     * Reflection failures are logged as warnings and give null, as does a list with no removable
     * volume.
     */
    private static String getRemovableStoragePath(Context context) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        try {

            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(sm);

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (true == removable) {
                    return path;
                }
            }

        } catch (ClassNotFoundException e) {
            sLogger.warnThrowable(e);
        } catch (InvocationTargetException e) {
            sLogger.warnThrowable(e);
        } catch (NoSuchMethodException e) {
            sLogger.warnThrowable(e);
        } catch (IllegalAccessException e) {
            sLogger.warnThrowable(e);
        }

        return null;
    }
}
