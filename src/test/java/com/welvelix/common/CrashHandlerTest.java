/*
 * Checks that CrashHandler, once installed as the default uncaught-exception handler, writes a
 * dying thread's name and exception to its crash log and then passes the same throwable on to the
 * stored previous handler. The test wires the handler by hand: it points the log into a temporary
 * folder and replaces the previous handler with a lambda that records what it gets. Afterwards it
 * restores the process-wide default handler.
 */
package com.welvelix.common;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// MainApplication's start may run once per process (its permission-guide init throws on a second
// run), and Robolectric starts the application for every test; the test hands in what it sets up.
@Config(application = android.app.Application.class)
public class CrashHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Captured when the test instance is built, before the test replaces the handler, so restore
     * can put back what was there.
     */
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void uncaughtExceptionIsWrittenToCrashLogAndPassedOn() throws Exception {
        // The .log subfolder does not exist in the fresh temp folder; reading the file below works
        // only if the handler creates it.
        File log = new File(folder.getRoot(), ".log/crash.log");
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        // Installed the way MainApplication does it.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.crashLogPath = log.getAbsolutePath();
        // Replaces the stored previous handler with a recorder, so the crash goes no further than
        // this test.
        CrashHandler.defaultHandler = (t, e) -> passedOn.set(e);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        RuntimeException crash = new IllegalStateException("boom-in-worker");
        Thread worker = new Thread(() -> {
            throw crash;
        }, "crashing-worker");
        worker.start();
        // join returns only after the worker dies, which is after the uncaught handler has run, so
        // the log is complete when read.
        worker.join();

        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("crashing-worker"));
        assertTrue(text, text.contains("IllegalStateException: boom-in-worker"));
        assertSame(crash, passedOn.get());
    }
}
