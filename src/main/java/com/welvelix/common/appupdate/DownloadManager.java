/*
 * Runs HTTP file downloads on a two-thread pool, resumes partial files and reports each download's
 * outcome to one shared listener. enqueue puts a task in pendingTasks and submits a runnable. That
 * runnable moves the task to runningTasks, calls startDownload and then removes it. When both
 * lists are empty and a listener is set, the pool is shut down, and the next enqueue creates a new
 * one. startDownload streams into a sibling temporary file named from the URL's SHA-1 and the task
 * id, renames it to the target path and can check its MD5. Cancel and pause are flags on the task
 * that the worker polls between buffer reads.
 */
package com.welvelix.common.appupdate;

import android.os.SystemClock;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.storage.FileUtils;
import com.welvelix.common.storage.HexUtils;
import com.welvelix.common.storage.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//检查和启动下载
final class DownloadManager {
    private static final ThLog LOG = ThLog.create(ThLog.decrypt("2300180A330817030A1D"));

    //1、等待队列（调用者和两个下载线程都会改动，所以是同步列表）
    private final List<DownloadTask> pendingTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
    //2、正在下载队列
    private final List<DownloadTask> runningTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
    //3、线程池
    private ExecutorService executor;
    //4、绑定接口
    DownloadListener listener;

    //构造方法，执行线程池，同时有2个线程在执行
    public DownloadManager() {
        // Two worker threads, so at most two tasks download at once; further runnables wait in the
        // pool's queue while their tasks stay in pendingTasks.
        executor = Executors.newFixedThreadPool(2);
    }

    //5、有没有任务在执行
    public final boolean hasTasks() {
        // Used by each worker after its download to decide whether the pool can be shut down.
        return pendingTasks.size() + runningTasks.size() > 0;
    }

    //6、是否包含某个任务，在等待队列和下载队列都没有即为不包含
    private boolean hasTask(long id) {
        // Duplicates are detected by taskId only, so two tasks with different ids and the same URL
        // are both accepted.
        return findTask(pendingTasks, id) != null || findTask(runningTasks, id) != null;
    }

    //7、取消所有任务（遍历副本，因为cancelTask会从等待队列中移除）
    public final void cancelAll() {
        // Pending tasks are flagged, removed and reported to the listener at once, while running
        // tasks only get the cancelled flag and their worker reacts after its next read.
        for (DownloadTask task : new ArrayList<DownloadTask>(pendingTasks)) {
            cancelTask(task.taskId);
        }
        for (DownloadTask task : new ArrayList<DownloadTask>(runningTasks)) {
            cancelTask(task.taskId);
        }
    }

    //8、加入队列，如果不是新任务即没有重复（既不在等待队列、也不在下载队列）则加入等待队列，否则不加入
    public final synchronized boolean enqueue(final DownloadTask task) {
        // Synchronized on the same monitor as the worker's shutdown block, so the duplicate check,
        // the add and the pool recreation cannot interleave with shutdownNow.
        if (!hasTask(task.taskId)) {
            LOG.debug("Add into queue task:" + task.url);
            pendingTasks.add(task);
            //队列清空时线程池已被关闭，重新创建
            if (executor.isShutdown()) {
                // A pool that was shut down rejects execute, so a fresh two-thread pool replaces
                // it here.
                executor = Executors.newFixedThreadPool(2);
            }

            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The task leaves pendingTasks as soon as a worker picks it up, even when it
                    // will be skipped.
                    pendingTasks.remove(task);  //从等待队列移除任务
                    // A task cancelled while pending was already reported by cancelTask; a paused
                    // task is dropped with no callback and runs again only through a new enqueue
                    // call.
                    if (task.cancelled || task.paused) {    //已取消或已暂停不执行
                        return;
                    }

                    //如果正在下载，则加入到正在下载的队列中
                    runningTasks.add(task);
                    // The finally removes the task from runningTasks even when startDownload
                    // throws a runtime exception, such as the one md5 raises on a read error.
                    try {
                        //开始下载
                        startDownload(task);
                    } finally {
                        //完成则从正在下载的队列中移除
                        LOG.debug("Remove from running task:" + task.url);
                        runningTasks.remove(task);
                    }

                    //如果没有任务要执行，且有监听者（与enqueue同步，新任务不会落入已关闭的线程池）
                    synchronized (DownloadManager.this) {
                        // Shutdown only happens when a listener is set; without one the pool stays
                        // alive between batches.
                        if (!hasTasks() && listener != null) {
                            //则立刻停止线程池中的所有任务
                            executor.shutdownNow();
                            //两个队列任务都清空
                            pendingTasks.clear();
                            runningTasks.clear();
                        }
                    }
                }
            });

            // True means the task was accepted; false means a task with the same id is already
            // pending or running.
            return true;
        } else {
            LOG.debug("Already in tasks, skip");
            return false;
        }
    }

    //9、按ID取消任务
    private boolean cancelTask(long id) {
        // Returns true if the id was found in either list, false otherwise.
        LOG.debug("Cancel " + id);

        //1、先查找等待队列
        DownloadTask task = findTask(pendingTasks, id);
        if (task != null) {
            LOG.debug("In queue, just cancel");
            // The flag is set before removal, so a worker that already dequeued this task's
            // runnable skips it at its flag check.
            task.cancelled = true;
            //从等待队列中移除
            pendingTasks.remove(task);
            //通知监听者取消了
            if (listener != null) {
                listener.onCancelled(task);
            }
            return true;
        }

        //2、再查找正在下载队列
        task = findTask(runningTasks, id);
        if (task != null) {
            // Only the flag is set: startDownload notices it after its next read, deletes the
            // partial file and calls onCancelled from the worker thread.
            task.cancelled = true;
            if (listener != null) {
                LOG.debug("Downloading, begin cancelling");
            }
            return true;
        }

        //找不到，不执行任何操作
        LOG.debug("Cannot find task:" + id);
        return false;
    }

    //9.*、查找任务（在副本上遍历，下载线程可能同时改动列表）
    private static DownloadTask findTask(List<DownloadTask> list, long id) {
        // Iterates over a snapshot copy because worker threads add and remove entries
        // concurrently; returns the first task with a matching id, or null.
        Iterator<DownloadTask> iterator = new ArrayList<DownloadTask>(list).iterator();
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            if (task.taskId == id) {
                return task;
            }
        }
        return null;
    }

    //10、关闭流
    private void closeStreams(final InputStream input, final OutputStream output, final HttpURLConnection conn) {
        // Closing happens on a short-lived thread so the worker does not block in close or
        // disconnect; IOExceptions are ignored and disconnect runs regardless.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    //11、SHA-1
    private static String sha1(String input) {
        // Hashes the URL's bytes in the platform default charset and returns lowercase or
        // uppercase hex as HexUtils formats it, or null when SHA-1 is unavailable.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(input.getBytes());
            byte[] digestData = digest.digest();
            return HexUtils.toHexString(digestData); //转字符串
        } catch (NoSuchAlgorithmException e) {
            LOG.errorThrowable(e);
        }
        return null;
    }

    //12、MD5，其中流读取8k字节
    private static String md5(File file){
        MessageDigest digester = null;

        try {
            digester = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LOG.errorWithThrowable("Exception while getting digest", e);
            return null;
        }

        InputStream is = null;

        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            LOG.errorWithThrowable("Exception while getting FileInputStream", e);
            return null;
        }

        byte[] buffer = new byte[8192];
        int read;

        try {
            // Reads the file in 8 KB chunks and feeds each chunk to the digest.
            while( (read = is.read(buffer)) > 0) {
                digester.update(buffer, 0, read);
            }
            byte[] md5sum = digester.digest();
            // Signum 1 treats the digest as unsigned; toString(16) drops leading zeros, so a
            // digest starting with byte 0x0f yields 31 hex digits, which the format below pads
            // back to 32 with a leading zero.
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);

            // Fill to 32 chars
            return String.format("%32s", output).replace(' ', '0');   //不足字符用0填充

        }
        catch (IOException e) {
            // Read errors become a RuntimeException, unlike the earlier null returns; the stream
            // is still closed in the finally.
            throw new RuntimeException("Unable to process file for MD5", e);
        }
        finally {
            IoUtils.closeQuietly(is);
        }
    }

    //13、真正的启动下载
    private void startDownload(final DownloadTask task) {
        LOG.debug("==> startDownload, url:" + task.url);

        // An existing file at the target path counts as finished: onComplete fires with no
        // download and no MD5 check.
        File targetFile = new File(task.targetPath);
        //1、已下载过，直接完成
        if (targetFile.exists()) {
            LOG.debug("Target file already exist, just complete. TargetFile:" + targetFile);
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        int retryCount = 0;
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection conn = null;

        //2、MAX_RETRY次重试下载
        while (retryCount < MAX_RETRY) {
            try {
                //打开连接
                conn = (HttpURLConnection) new URL(task.url).openConnection();
                // Connect timeout 8 s; a timeout throws an IOException and counts as a failed
                // attempt.
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(5000);  //读取数据超时为5秒

                //传入来源HTTP请求头
                if (task.referrer != null) {
                    conn.setRequestProperty("Referrer", task.referrer);
                }
                conn.setRequestProperty("user-agent", "Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");

                //创建下载文件描述符
                String downloadName = sha1(task.url) + "_" + task.taskId + DOWNLOAD_FILE_SUFFIX;
                File downloadFile = new File(new File(task.targetPath).getParentFile(), downloadName);

                //进行断点续传，调整从哪个地方继续由于导致失败的下载
                long downloadedLength = 0;
                if (!downloadFile.exists()) {
                    FileUtils.ensureParentDirectory(downloadFile);
                } else {
                    LOG.debug("file already exist, goon download");
                    // Example: a partial file of 4000 bytes sends "Range: bytes=4000-".
                    downloadedLength = downloadFile.length();
                    //传入断点续传HTTP请求头
                    conn.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
                }
                conn.connect();
                //服务器不支持断点续传（未返回206）时返回整个文件，从头写
                if (downloadedLength > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    downloadedLength = 0;
                }

                String mimeType = conn.getHeaderField("content-type");
                LOG.debug("get mime type from header:" + mimeType + ", url:" + task.url);
                if (mimeType != null) {
                    mimeType.equals("image");
                }

                //获取整个文件的大小 = 已经下载过部分+待下载部分
                long fileLength = conn.getContentLength() + downloadedLength;
                //获取到网络流
                input = conn.getInputStream();

                if (downloadedLength > 0) {
                    output = new FileOutputStream(downloadFile, true);  //接着写文件
                } else {
                    output = new FileOutputStream(downloadFile);  //第一次创建输出文件
                }

                byte[] buffer = new byte[8192];  //8K缓冲区读取流和写文件
                // elapsedRealtime is monotonic, so wall-clock changes do not distort the throttle.
                long lastPublishTime = SystemClock.elapsedRealtime();  //上次更新UI的事件
                int count = -1; //读取到的字节数
                //读取网络流，然后写到文件
                while ((count = input.read(buffer)) != -1) {
                    // Flags are checked after each read and before writing, so the bytes just read
                    // are dropped; cancel deletes the partial file, pause keeps it for a later
                    // resume, and the finally still closes the output.
                    if (task.cancelled) {   //已取消，不再继续
                        if (downloadFile.exists()) {
                            downloadFile.delete();
                        }
                        input.close();
                        //回调通知监听者
                        if (listener != null) {
                            listener.onCancelled(task);
                        }
                        LOG.debug("Cancelled, url:" + task.url);
                        return;
                    } else if (task.paused) {   //已暂停也结束
                        input.close();
                        LOG.debug("Paused, url:" + task.url);
                        return;
                    }

                    //正常情况读取了数据就继续加总
                    downloadedLength += count;

                    //每秒钟回调更新进度
                    long currentTime = SystemClock.elapsedRealtime();
                    // Progress is throttled to at most one callback per second, and only when the
                    // total length is known.
                    if (fileLength > 0 && listener != null && currentTime - lastPublishTime > 1000) {
                        listener.onProgress(fileLength, downloadedLength);
                        lastPublishTime = currentTime;
                    }

                    //真正读取的数据写到本地文件
                    output.write(buffer, 0, count);
                } //while读取流结束，跳出循环

                //清除等待队列
                pendingTasks.remove(task);

                //从临时文件rename成下载文件
                if (!downloadFile.renameTo(new File(task.targetPath))) {
                    if (listener != null) {
                        listener.onError(task, DownloadListener.ERROR_RENAME_FAILED);
                    }
                    return;
                }

	            //已下载的数据和进度
	            if (listener != null) {
					// Reports the full length once after the loop, because the throttle may have
					// skipped the last chunks.
					listener.onProgress(fileLength, fileLength);
	            }

                //MD5
                if (!TextUtils.isEmpty(task.md5)) {
                    long ts = SystemClock.elapsedRealtime();
                    // The digest is taken from the renamed target file and compared
                    // case-insensitively; a null result also counts as a mismatch.
                    String fileMd5 = md5(new File(task.targetPath));
                    LOG.debug("Calculate MD5 time: " + (SystemClock.elapsedRealtime() - ts));
                    if (fileMd5 == null || !fileMd5.equalsIgnoreCase(task.md5)) {
                        LOG.warn("MD5 mismatch. Expected: " + task.md5 + ", real: " + fileMd5);
                        if (listener != null) {
                            listener.onError(task, DownloadListener.ERROR_MD5_MISMATCH);
                        }
                        return;
                    }
                }

                //通知监听者完成事件
                if (listener != null) {
                    listener.onComplete();
                }
                LOG.debug("Download Finished. Downloaded: " + downloadedLength + ", FileLength: " + fileLength);
                return;
            } catch (IOException e) {   //抛出任何网络或流的异常进行重试计数
                // The next iteration opens a new connection and resumes from what the failed
                // attempt wrote; after the third failure the loop ends.
                retryCount ++;
                if (retryCount >= MAX_RETRY) {
                    LOG.errorWithThrowable("Download failed: " + task.url, e);
                    //放弃并通知监听者
                    pendingTasks.remove(task);
                    if (listener != null) {
                        listener.onError(task, DownloadListener.ERROR_RUNTIME_EXCEPTION);
                    }
                } else {    //小于重试次数继续尝试下载
                    LOG.debug("Download error: " + e.getMessage() + ", retry: " + retryCount);
                }
            } finally {
                // Runs on every exit from an attempt, including the returns inside the try.
                closeStreams(input, output, conn);  //结束清理流
            }
        } //end while
    }

    /**
     * One download request; taskId is the key for duplicate detection and cancellation, and the
     * paused and cancelled flags are package-private, so only code in this package sets them.
     */
    public static final class DownloadTask {
        /**
         * 任务ID
         */
        public long taskId;
        /**
         * 要下载的URL
         */
        public String url;
        /**
         * 从哪个url来
         */
        public String referrer;
        /**
         * 要存储的文件路径
         */
        public String targetPath;

        /**
         * Expected hex digest of the finished file; null or empty skips verification.
         */
        public String md5;

        boolean paused;     //暂停标记
        boolean cancelled;  //取消标记

        public DownloadTask() {}

        /**
         * referrer stays null, so startDownload sends no referrer header for tasks built here.
         */
        public DownloadTask(long taskId, String url, String targetPath, String md5) {
            super();
            this.taskId = taskId;
            this.url = url;
            this.referrer = null;
            this.targetPath = targetPath;
            this.md5 = md5;
        }
    }

    /**
     * 下载监听者
     */
    public interface DownloadListener {
        /**
         * Codes passed to onError: network or stream failure after all retries, temporary file not
         * renamed, digest mismatch.
         */
        int ERROR_RUNTIME_EXCEPTION = 1;

        int ERROR_RENAME_FAILED = 2;

        int ERROR_MD5_MISMATCH = 3;

        /**
         * Carries no task, so a listener shared by several tasks cannot tell which one completed.
         */
        void onComplete();

        void onProgress(long fileLength, long downloadedLength);

        void onCancelled(DownloadTask task);

        void onError(DownloadTask task, int errorCode);
    }

    /**
     * No-op adapter to override selectively; installing any listener also enables the pool
     * shutdown when both queues empty.
     */
    public static class DefaultDownloadListener implements DownloadListener {
        @Override
        public void onComplete() {

        }

        @Override
        public void onProgress(long fileLength, long downloadedLength) {

        }

        @Override
        public void onCancelled(DownloadTask task) {

        }

        @Override
        public void onError(DownloadTask task, int errorCode) {

        }
    }

    /**
     * 最大重试下载次数
     */
    private static final int MAX_RETRY = 3;
    /**
     * 断点续传下载文件后缀名
     */
    public static final String DOWNLOAD_FILE_SUFFIX = ".download";
}
