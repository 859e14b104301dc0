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

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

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
    private static final byte[] APK = "not really an apk, but bytes to download".getBytes();

    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app-2.0.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(APK);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // What MainApplication and the app's CacheInitModule hand in.
        com.welvelix.common.analytics.AnalyticsManager.getInstance().application = app;
        UpdateController.getInstance().downloadManager = new UpdateController.VersionInfoProvider() {
            public int getVersionCode() { return 1; }
            public int getMinSkippableVersionCode() { return 0xFF00FF00; }
            public String getVersionName() { return "Empty Folder Clean"; }
            public boolean isDownloadAvailable() { return false; }
        };
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File runUpdate(String md5) throws Exception {
        UpdateController.UpdateInfo info = new UpdateController.UpdateInfo();
        info.versionCode = 2;
        info.versionName = "2.0";
        info.updateMode = UpdateController.UpdateMode.DownloadForeground;
        info.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app-2.0.apk";
        info.md5 = md5;
        Intent start = new Intent(app, UpdateDialogActivity.class).putExtra("version_info", info);
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UpdateDialogFragmentInDialogActivity");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is gone, and with it its invisible host.
        assertTrue(activity.isFinishing());

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadForegroundService4Update.class.getName(), serviceIntent.getComponent().getClassName());
        UpdateController.UpdateInfo sent = serviceIntent.getParcelableExtra("version_info");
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
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(apk.exists());
    }

    @Test
    public void wrongMd5IsRefusedAndTheFileDeleted() throws Exception {
        File apk = runUpdate("00000000000000000000000000000000");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk.exists());
        assertEquals(0, apk.getParentFile().list().length);
    }
}
