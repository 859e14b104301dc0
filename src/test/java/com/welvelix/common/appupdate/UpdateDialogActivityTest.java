/*
 * Exercises in-app updates against a local HTTP server. The dialog activity starts the foreground
 * download service, which saves the APK into the external cache, checks its MD5, and then either
 * asks to install it through the file provider or deletes it. The background download service and
 * DownloadManager are also driven directly, covering a stale partial file, two updates in turn and
 * cancelling all tasks. setUp starts the server with a fast path and a 300 ms path and hands in
 * the application and version config that the update code reads; tearDown stops the server.
 */
package com.welvelix.common.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import com.welvelix.common.storage.HexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// MainApplication's start may run once per process (its permission-guide init throws on a second
// run), and Robolectric starts the application for every test; the test hands in what it sets up.
@Config(application = android.app.Application.class)
public class UpdateDialogActivityTest {
    /**
     * Plain bytes served as the APK; the tests compare saved files with them and hash them for the
     * expected MD5.
     */
    private static final byte[] APK = "not really an apk, but bytes to download".getBytes();

    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app-2.0.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(APK);
            }
        });
        // A slower server: each download takes about 300 ms.
        server.createContext("/slow/", exchange -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(APK);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // What MainApplication and the app's CacheInitModule hand in.
        com.welvelix.common.analytics.AnalyticsManager.getInstance().application = app;
        UpdateController.getInstance().updateConfig = new UpdateController.VersionInfoProvider() {
            public int getVersionCode() { return 1; }
            public int getNotificationColor() { return 0xFF00FF00; }
            public String getNotificationTitle() { return "Empty Folder Clean"; }
            public boolean isDownloadAvailable() { return false; }
        };
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Runs a foreground update from the dialog to the end of the download service and returns the
     * file the service was told to write, whether or not that file survived.
     */
    private File runUpdate(String md5) throws Exception {
        UpdateController.UpdateInfo info = new UpdateController.UpdateInfo();
        info.versionCode = 2;
        info.versionName = "2.0";
        // Foreground mode is the case in which the positive button is expected to start
        // DownloadForegroundService4Update, as checked below.
        info.updateMode = UpdateController.UpdateMode.DownloadForeground;
        info.downloadUrl = url("/app-2.0.apk");
        info.md5 = md5;
        Intent start = new Intent(app, UpdateDialogActivity.class).putExtra("version_info", info);
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, start).setup().get();
        // Idled so that the dialog fragment is shown before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UpdateDialogFragmentInDialogActivity");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is gone, and with it its invisible host.
        assertTrue(activity.isFinishing());

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadForegroundService4Update.class.getName(), serviceIntent.getComponent().getClassName());
        // info has no apkFilePath, but the copy carried in the service intent has one, so the file
        // is looked up there.
        UpdateController.UpdateInfo sent = serviceIntent.getParcelableExtra("version_info");
        // The recorded intent is replayed into a real service; startCommand passes flags 0 and
        // start id 1.
        DownloadForegroundService4Update service = Robolectric.buildService(DownloadForegroundService4Update.class, serviceIntent)
                .create().startCommand(0, 1).get();
        // The service stops itself once the download is installed or refused.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        File apk = new File(sent.apkFilePath);
        assertEquals(app.getExternalCacheDir(), apk.getParentFile());
        return apk;
    }

    @Test
    public void downloadsCheckedApkAndAsksToInstallItThroughFileProvider() throws Exception {
        // %032x pads the hex digest to 32 digits, because BigInteger drops leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));
        File apk = runUpdate(md5);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.alsato.emptyfolderclean.core.fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + apk.getName()));
        // Without this flag the receiving app could not read the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(apk.exists());
    }

    @Test
    public void wrongMd5IsRefusedAndTheFileDeleted() throws Exception {
        File apk = runUpdate("00000000000000000000000000000000");

        // No install screen may start, and the cache directory must be left empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk.exists());
        assertEquals(0, apk.getParentFile().list().length);
    }

    /**
     * Builds work for the background service with the APK path preset to the URL's file name in
     * the external cache, such as app-2.0.apk for /app-2.0.apk.
     */
    private Intent backgroundWork(String path, String md5) {
        UpdateController.UpdateInfo info = new UpdateController.UpdateInfo();
        info.updateMode = UpdateController.UpdateMode.DownloadBackground;
        info.downloadUrl = url(path);
        info.md5 = md5;
        info.apkFilePath = new File(app.getExternalCacheDir(), new File(path).getName()).getPath();
        return new Intent().putExtra("version_info", info);
    }

    @Test
    public void aServerThatIgnoresTheRangeRestartsTheDownloadInsteadOfAppendingToIt() throws Exception {
        // A partial download from an earlier try, under the name the download manager gives it.
        String url = url("/app-2.0.apk");
        // The name is the hex SHA-1 of the URL, an underscore, the URL's hashCode and the
        // manager's suffix.
        String partialName = HexUtils.toHexString(MessageDigest.getInstance("SHA-1").digest(url.getBytes()))
                + "_" + url.hashCode() + DownloadManager.DOWNLOAD_FILE_SUFFIX;
        try (OutputStream partial = new FileOutputStream(new File(app.getExternalCacheDir(), partialName))) {
            // Six bytes that match the start of APK, so appending the whole body after them would
            // give "not renot really..." rather than the served text.
            partial.write("not re".getBytes());
        }

        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));
        // The assertions right after this call rely on onHandleWork returning only once the
        // download is over.
        Robolectric.buildService(DownloadBackgroundService4Update.class).create().get()
                .onHandleWork(backgroundWork("/app-2.0.apk", md5));

        File apk = new File(app.getExternalCacheDir(), "app-2.0.apk");
        assertTrue(apk.exists());
        // The file must hold exactly the served bytes, not the old six bytes followed by them.
        assertEquals(new String(APK), new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void backgroundServiceWaitsForEachOfTwoUpdatesItIsGiven() throws Exception {
        DownloadBackgroundService4Update service =
                Robolectric.buildService(DownloadBackgroundService4Update.class).create().get();
        for (String name : new String[] {"a.apk", "b.apk"}) {
            // Each /slow/ download takes about 300 ms, and the file must exist as soon as
            // onHandleWork returns.
            service.onHandleWork(backgroundWork("/slow/" + name, null));
            assertTrue(name, new File(app.getExternalCacheDir(), name).exists());
            // The next update comes later, after the first download has wound up.
            Thread.sleep(200);
        }
    }
    @Test
    public void cancelAllCancelsQueuedAndRunningDownloads() throws Exception {
        final List<Long> cancelled = Collections.synchronizedList(new ArrayList<Long>());
        // A standalone DownloadManager whose listener records the id of each cancelled task; the
        // list is synchronized because the callbacks may come from download threads.
        DownloadManager manager = new DownloadManager();
        manager.listener = new DownloadManager.DefaultDownloadListener() {
            @Override
            public void onCancelled(DownloadManager.DownloadTask task) {
                cancelled.add(task.taskId);
            }
        };
        // Two downloads take the two threads, the third waits in the queue.
        for (long id = 1; id <= 3; id++) {
            // Ids 1 to 3 each fetch /slow/<id>.apk into the app cache directory.
            manager.enqueue(new DownloadManager.DownloadTask(id, url("/slow/" + id + ".apk"),
                    new File(app.getCacheDir(), id + ".apk").getPath(), null));
        }
        // A short pause so that the first two requests are in flight when cancelAll runs.
        Thread.sleep(100);
        manager.cancelAll();

        // Waits up to about five seconds for all three onCancelled calls.
        for (int i = 0; i < 50 && cancelled.size() < 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, cancelled.size());
        // No .apk file, partial or whole, may remain in the cache after cancelling.
        assertEquals(0, app.getCacheDir().list((dir, name) -> name.endsWith(".apk")).length);
    }
}
