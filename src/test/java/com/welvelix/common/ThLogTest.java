/*
 * Checks that ThLog, configured to write into a temporary folder, puts messages at or above the
 * set level into debug_log.txt and drops lower ones. The test resets ThLog's one-time initialized
 * flag, then configures it and registers a logger for LogHolder. It raises the level to 3 for
 * three calls and then restores it. It polls the file because the text may not be there at once.
 */
package com.welvelix.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alsato.emptyfolderclean.ui.activity.MainActivityTest;
import com.welvelix.common.storage.LogHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThLogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        MainActivityTest.endApp();
    }

    @Test
    public void registeredLoggerWritesAllowedLevelsToDebugLog() throws Exception {
        File dir = folder.getRoot();
        // The application has configured ThLog for its own folder already; configure runs once a
        // process, so start this one afresh as a new process would.
        ReflectionHelpers.setStaticField(ThLog.class, "initialized", false);
        ThLog.configure(dir.getAbsolutePath(), dir.getAbsolutePath());
        ThLog.registerCommon();
        ThLog.registerTag(LogHolder.class, "340A1D12360413341B0E162B0204");
        // Saved so that the global level can be put back after the three calls.
        int level = ThLog.level;
        // At level 3 info and error must reach the file and debug must not, as the assertions
        // check.
        ThLog.setLevel(3);
        ThLog log = ThLog.getLogger(LogHolder.class);

        log.debug("below-the-level");
        log.info("allowed-info");
        log.error("allowed-error");
        ThLog.setLevel(level);

        File file = new File(dir, "debug_log.txt");
        String text = "";
        // Up to 100 tries of 50 ms, about five seconds, stopping as soon as the last message
        // appears; a missing file reads as empty text.
        for (int i = 0; i < 100 && !text.contains("allowed-error"); i++) {
            Thread.sleep(50);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(text.contains("[INFO]") && text.contains("allowed-info"));
        assertTrue(text.contains("[ERROR]") && text.contains("allowed-error"));
        assertFalse(text.contains("below-the-level"));
    }
}
