/*
 * Bridges java.io paths on the secondary storage volume and Storage Access Framework documents
 * under a stored tree uri. The secondary volume path is taken as the second entry from
 * StorageUtils.getAllStorages. isSdcardRoot checks that path against the tree uri, getDocumentFile
 * walks the tree from its root one path segment at a time, and hasSdcardPermission checks that the
 * uri saved in AppSettings grants write access.
 */
package com.alsato.emptyfolderclean.common;

import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import com.welvelix.common.ThLog;
import com.welvelix.common.model.StoragePath;
import com.welvelix.common.storage.StorageUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public final class SdcardHelper {

    static ThLog logger = ThLog.create(ThLog.decrypt("3307060A34211F0B0A3A10360B"));

    /**
     * Creates a temporary file through the tree uri and checks whether it shows up
     * directly under the secondary storage path.
     *
     * @return true if the tree uri points to the sdcard root.
     */
    public static boolean isSdcardRoot(Context context, Uri sdcardTopTreeUri) {
        logger.debug("==>isSdcardRoot");

        String sdcardPath = getSecondaryStoragePath();

        if (sdcardPath == null) {
            logger.debug("No SecondaryExternalStorage");
            return false;
        }

        DocumentFile sdcardDoc = DocumentFile.fromTreeUri(context, sdcardTopTreeUri);
        if (sdcardDoc == null) {
            return false;
        }

        // A random UUID name keeps the probe from colliding with an existing file.
        String tempFileName = UUID.randomUUID().toString() + ".txt";
        DocumentFile tempDoc;

        try {
            tempDoc = sdcardDoc.createFile("text/plain", tempFileName);
        } catch (SecurityException e) {
            com.crashlytics.android.Crashlytics.logException(e);
            logger.errorThrowable(e);
            return false;
        }
        if (tempDoc == null || !tempDoc.exists()) {
            logger.debug("documentFile is null or create file failed, isSdcardRoot is false");
            return false;
        }

        // Check through the java io API whether the document file was created
        // directly in the sdcard root.
        String tempFilePath = sdcardPath + "/" + tempFileName;
        // If the tree uri points at a subfolder, the probe lands there and this path does not
        // exist.
        File tempFile = new File(tempFilePath);
        boolean fileIoSuccess = tempFile.exists();

        if (fileIoSuccess) {
            logger.debug("Is sdcard root: true");

            // Delete doc file
            tempDoc.delete();
            return true;
        } else {
            logger.debug("Is sdcard root: false");

            // Delete doc file
            tempDoc.delete();
            return false;
        }
    }

    public static DocumentFile getDocumentFile(Context context, File file, Uri sdcardTopTreeUri) {
        if (file == null) {
            logger.debug("file is null, return");
            return null;
        }

        if (!file.exists()) {
            logger.debug("file not exist return");
            return null;
        }

        if (sdcardTopTreeUri == null) {
            logger.debug("SdcardTopTreeUri is not set");
            return null;
        }

        String sdcardPath = getSecondaryStoragePath();
        if (sdcardPath == null) {
            logger.debug("No SecondaryExternalStorage");
            return null;
        }

        String fileAbsolutePath = file.getAbsolutePath();

        logger.debug("Begin parse " + fileAbsolutePath);

        // Files outside the secondary volume cannot be reached through this tree.
        if (!fileAbsolutePath.startsWith(sdcardPath)) {
            logger.debug("File: " + fileAbsolutePath + " does not start with sdcardPath: " + sdcardPath);
            return null;
        }

        DocumentFile dirDocumentFile = DocumentFile.fromTreeUri(context, sdcardTopTreeUri);

        if (fileAbsolutePath.equals(sdcardPath)) {
            logger.debug("Return sdcard root document file");
            return dirDocumentFile;
        }

        // Guards the substring below: a path that is sdcardPath plus a single slash has nothing
        // after the separator.
        if (fileAbsolutePath.length() <= sdcardPath.length() + 1) {
            logger.debug("File: " + fileAbsolutePath + " path does not have expected length");
            return null;
        }

        // For sdcardPath /storage/AB12 and file /storage/AB12/DCIM/old, the relative path is
        // DCIM/old and the segments are DCIM and old.
        String relativePath = fileAbsolutePath.substring(sdcardPath.length() + 1);

        String[] segments = relativePath.split("\\/");

        for (String segment : segments) {
            // Each step lists the current document's children to find the segment, so deep paths
            // cost one listing per level; a missing segment ends the walk with null.
            dirDocumentFile = dirDocumentFile.findFile(segment);

            if (dirDocumentFile == null) {
                logger.debug("segment: " + segment + " not exist, return");
                return null;
            }
        }

        logger.debug("Document url:" + dirDocumentFile.getUri());

        return dirDocumentFile;
    }

    /**
     * @return null if there is not SecondaryExternalStorage.
     */
    public static String getSecondaryStoragePath() {
        List<StoragePath> allStoragePathList = StorageUtils.getAllStorages();
        // Needs at least two volumes; the first is treated as primary, and the second is returned
        // as the sdcard path.
        if (allStoragePathList == null || allStoragePathList.size() <= 1) {
            return null;
        }

        return allStoragePathList.get(1).path;
    }

    public static boolean hasSecondaryStorage() {
        return getSecondaryStoragePath() != null;
    }

    public static boolean hasSdcardPermission(Context context) {
        Uri sdcardTopTreeUri = AppSettings.getSdcardTopTreeUri(context);
        if (sdcardTopTreeUri == null) {
            return false;
        }

        DocumentFile sdcardDoc = DocumentFile.fromTreeUri(context, sdcardTopTreeUri);
        // Write access on the stored tree is taken as sdcard permission.
        return sdcardDoc.canWrite();
    }
}
