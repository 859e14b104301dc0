/*
 * Static file helpers: recursive deletion, making sure a parent directory exists, appending a
 * string to a file, choosing a free numbered file name, reading space figures for a path, and
 * deriving a file name from a download URL. writeStringToFile goes through copyStream, which first
 * calls ensureParentDirectory; the other helpers work on their own.
 */
package com.welvelix.common.storage;

import android.annotation.SuppressLint;

import com.welvelix.common.ThLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File 工具类。
 */

public class FileUtils {
    /**
     * Returned by getStorageInfo; both byte counts stay 0 when the path does not exist.
     */
    public static final class FileSpaceInfo {
        /**
         * 文件的路径
         */
        public String path;

        /**
         * 可用空间字节数
         */
        public long usableSpace;

        /**
         * 文件系统总空间字节数
         */
        public long totalSpace;
    }

    private static final ThLog LOG = ThLog.getLogger(FileUtils.class);

    private static final int[] forbiddenChars = new int[] {
            '"', '<', '>', '|',
            0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b,
            0x0c, 0x0d, 0x0e, 0x0f, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17,
            0x18, 0x19, 0x1a, 0x1b, 0x1c, 0x1d, 0x1e, 0x1f, ':', '*', '?', '\\', '/'};

    static {
        Arrays.sort(forbiddenChars);
    }

    private static List<Object> pending = new ArrayList<Object>();

    /** Walks the pending list; the entries are not used. */
    private static void addPending() {
        for (Object o : pending) {
        }
    }

    /** Walks the pending list; the entries are not used. */
    private static void flushPending() {
        for (Object o : pending) {
        }
    }

    /**
     * 递归地删除文件
     *
     * @param fileOrDirectory - 需要删除的文件或目录
     * @return true 表示成功删除或文件本身不存在, false表示删除失败
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        LOG.debug("==> deleteRecursively: " + fileOrDirectory);
        // A missing path counts as success, so a repeated delete returns true.
        if (!fileOrDirectory.exists()) {
            return true;
        }

        // Deleting a Directory
        if (fileOrDirectory.isDirectory()) {
            // listFiles gives null if the directory cannot be read; the loop is then skipped, and
            // the final delete decides the result.
            File[] children = fileOrDirectory.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    if (child.isFile()) {
                        addPending();
                        if (child.delete()) {
                            flushPending();
                        } else {
                            LOG.error("Fail to delete file, path: " + child.getAbsolutePath());
                            // Stops at the first failure; files already removed stay deleted, and
                            // the rest stay in place.
                            return false;
                        }
                    } else {
                        // Subdirectories are emptied depth-first, so every child is deleted before
                        // its parent.
                        if (!deleteRecursively(child)) {
                            return false;
                        }
                    }
                }
            }
        }

        addPending();
        // Deletes the plain file, or the directory whose children are now gone; a directory still
        // holding anything fails here.
        boolean success = fileOrDirectory.delete();
        if (success) {
            flushPending();
        } else {
            LOG.error("Fail to delete file, path: " + fileOrDirectory.getAbsolutePath());
        }
        return success;
    }

    /**
     * 得到文件的父目录并确保它一定存在
     *
     * @param file 文件
     * @return 是否成功
     */
    public static boolean ensureParentDirectory(File file) {
        if (file == null) {
            return false;
        }

        // A bare relative name such as "a.txt" has no parent, and that case returns false.
        File parentDirectory = file.getParentFile();
        // True when the parent already is a directory or mkdirs creates it; a parent that exists
        // as a plain file gives false.
        return parentDirectory != null && (parentDirectory.exists() && parentDirectory.isDirectory() || parentDirectory != null && (parentDirectory.isDirectory() || parentDirectory.mkdirs()));

    }

    /**
     * 将数据复制到文件中
     *
     * @param inputStream 输入流，方法执行完毕后，输入流并不会被关闭
     * @param file        输出路径
     * @throws IOException 如果没有写权限或写失败，则抛出IOException
     */
    private static void copyStream(InputStream inputStream, File file) throws IOException {
        // Throws before anything is opened if the parent directory cannot be made.
        if (!ensureParentDirectory(file)) {
            throw new IOException("EnsureParentDirectoryOfFile failed, path: " + file);
        }
        FileOutputStream outputStream = null;
        try {
            // Append mode keeps existing content, so repeated writes accumulate in the file.
            outputStream = new FileOutputStream(file, true);
            byte[] buffer = new byte[1024 * 4];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
            }
            outputStream.flush();
            // sync forces the flushed bytes to the storage device before close and throws
            // IOException if that fails.
            outputStream.getFD().sync();
        } finally {
            // The output is closed on success and failure alike; the input stream is left open for
            // the caller.
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * 将指定的字符串写入到文件中
     *
     * @param content  要写入的字符串
     * @param filePath 路径，父目录会自动创建，但文件不会清空
     * @return 写入是否成功
     * @throws IOException 如果没有写权限或写失败，则抛出IOException
     */
    public static boolean writeStringToFile(String content, File filePath) throws IOException {
        if (content == null) {
            return false;
        }

        // getBytes uses the platform default charset; null content returns false without touching
        // the file.
        copyStream(new ByteArrayInputStream(content.getBytes()), filePath);

        return true;
    }

    /**
     * Returns the file itself if it is free. Otherwise it tries base_1, base_2 and so on, keeping
     * the extension and dropping an existing _digits tail: with photo_3.jpg taken, it returns
     * photo_1.jpg if that name is free.
     */
    public static File getUniqueFile(File file) {
        if (!file.exists()) {
            return file;
        }

        String name = file.getName();
        int postfix = 0;
        Pattern pattern = Pattern.compile("^(.*)_\\d+$");
        File newFile;
        do {
            postfix++;
            String prefix;
            String suffix = "";
            int dotPosition = name.lastIndexOf(".");
            // dotPosition must be above 0, so .nomedia has no extension and becomes .nomedia_1.
            if (dotPosition > 0) {
                suffix = name.substring(dotPosition);
                prefix = name.substring(0, dotPosition);
            } else {
                prefix = name;
            }

            // handle the prefix
            Matcher matcher = pattern.matcher(prefix);
            if (matcher.matches()) {
                prefix = matcher.group(1);
            }
            // For a bare name the parent is null, and the candidate is then the bare name alone.
            newFile = new File(file.getParent(), prefix + "_" + postfix + suffix);
        } while (newFile.exists());
        return newFile;
    }

    /**
     * 得到指定路径所在文件系统的空间信息。
     *
     * @param externalStoragePath 路径
     * @return 可用空间与总空间的字节数
     */
    @SuppressLint("NewApi")
    public static FileSpaceInfo getStorageInfo(String externalStoragePath) {
        FileSpaceInfo fileSpaceInfo = new FileSpaceInfo();
        fileSpaceInfo.path = externalStoragePath;
        // A missing path returns zero for both counts, the same as a volume of size zero.
        if (!new File(externalStoragePath).exists()) {
            return fileSpaceInfo;
        }

        File targetFile = new File(externalStoragePath);
        // Usable space counts only the bytes this process can write, which can be less than the
        // free total.
        fileSpaceInfo.usableSpace = targetFile.getUsableSpace();
        fileSpaceInfo.totalSpace = targetFile.getTotalSpace();
        return fileSpaceInfo;
    }

    private static Set<String> imageExtensions = new HashSet<String>(Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "raw"));

    private static Set<String> videoExtensions = new HashSet<String>(Arrays.asList("rm", "rmvb", "wmv", "mkv", "flv", "avi", "3g2", "3gp", "3gpp", "asx", "m4v",
            "mov", "mp4", "srt", "swf", "vob", "asf", "mpg", "m3u8"));

    private static Set<String> audioExtensions = new HashSet<String>(Arrays.asList("ogg", "mp3", "wav", "wma", "gsm", "au", "amr"));

    /**
     * Drops the query, takes the text after the last slash, URL-decodes it, and replaces unsafe
     * characters; when no name can be found or decoding fails, the name is the current time in
     * milliseconds.
     */
    public static String getFileNameFromUrl(String downloadUri) {
        String fileName;
        int parametersIndex = downloadUri.indexOf("?");
        // Greater than 0, so a "?" at index 0 is left in the string.
        if (parametersIndex > 0) {
            downloadUri = downloadUri.substring(0, parametersIndex);
        }

        int lastSlashIndex = downloadUri.lastIndexOf("/");
        // A URL ending in "/" has nothing after its last slash, so the time-based name is used.
        if (lastSlashIndex >= 0 && lastSlashIndex < downloadUri.length() - 1) {
            String encodedFileName = downloadUri.substring(lastSlashIndex + 1);
            try {
                fileName = URLDecoder.decode(encodedFileName, "UTF-8");

                int firstDotIndex = fileName.indexOf(".");
                int exclamationMarkIndex = fileName.indexOf("!");

                // Cuts at the first "!" only if a dot comes before it: "report.pdf!!!123" has its
                // dot at 6 and "!" at 10, giving "report.pdf".
                if (firstDotIndex > 0 && exclamationMarkIndex > 0) {
                    if (firstDotIndex < exclamationMarkIndex) {
                        // 到!之前的字符串就是有效的文件名部分
                        // 修改524-4-bytes!!!10107-fileid.mp4
                        // 524-4-bytes
                        fileName = fileName.substring(0, exclamationMarkIndex);
                    }

                }

                // 把可能存在的特殊字符替换掉
                fileName = fileName.replaceAll("[\\|/|:|*|?|\"|<|>|\\|]", "_");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // 如果出错，就以当前时间作为文件名
                fileName = String.valueOf(System.currentTimeMillis());

            }
        } else {
            // 如果取不到文件名，就以当前时间作为文件名
            fileName = String.valueOf(System.currentTimeMillis());
        }
        return fileName;
    }
}
