package com.welvelix.common.dailyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.ui.contract.CleanContract;
import com.alsato.emptyfolderclean.ui.presenter.MainPresenter;
import com.welvelix.common.RemoteConfigController;
import com.welvelix.common.RemoteConfigSingleton;
import com.welvelix.common.ValueParser;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// MainApplication's start may run once per process (its permission-guide init throws on a second
// run), and Robolectric starts the application for every test; the test hands in what it sets up.
@Config(application = android.app.Application.class)
public class DailyReportTest {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 3600 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Later tests read the built-in defaults again. */
    @After
    public void tearDown() {
        RemoteConfigSingleton.getInstance().init(null, null);
    }

    /**
     * Opens the clean screen's presenter after a report sent {@code sinceLastReport} ago and
     * returns the jobs scheduled then. The app was installed two days ago unless said otherwise.
     */
    private List<JobInfo> attachAfter(long sinceLastReport) {
        return attachAfter(sinceLastReport, 48 * HOUR);
    }

    /**
     * Both times are set relative to now, so each test controls the gaps exactly.
     */
    private List<JobInfo> attachAfter(long sinceLastReport, long sinceInstall) {
        AppSettings.setInstallTime(app, System.currentTimeMillis() - sinceInstall);
        DailyReportController.getInstance().configStore.putLong(app, "last_report_time",
                System.currentTimeMillis() - sinceLastReport);
        // Taking the view is what runs the daily report check.
        new MainPresenter().takeView(new CleanContract.CleanView() {
            public void showCleanResult(int deletedCount) { }
            public void showCurrentFolder(String folderName) { }
            public Context getContext() { return app; }
            public void onScanStarted() { }
        });
        // Robolectric's JobScheduler keeps scheduled jobs, so an empty list means no report was
        // started.
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    @Test
    public void skipsOnTheFirstDayAfterInstall() {
        // The last report is 25 hours old, but an install one hour ago still skips.
        assertTrue(attachAfter(25 * HOUR, HOUR).isEmpty());
    }

    @Test
    public void skipsWithinTheIntervalOfOneDay() {
        // One hour is under the default one-day interval.
        assertTrue(attachAfter(HOUR).isEmpty());
    }

    @Test
    public void startsDRServiceOnceTheIntervalIsOver() {
        List<JobInfo> jobs = attachAfter(25 * HOUR);

        assertEquals(1, jobs.size());
        assertEquals(2018112209, jobs.get(0).getId());
        assertEquals(DRService.class.getName(), jobs.get(0).getService().getClassName());
        long last = DailyReportController.getInstance().configStore.getLong(app, "last_report_time");
        // Starting the report stamps last_report_time with the current time.
        assertTrue(System.currentTimeMillis() - last < HOUR);
    }

    @Test
    public void remoteIntervalIsPickedByTheUsersRandomNumber() {
        // With 70 as the user's number, "2h[50,99]" applies, so 3 hours since the last report is
        // past the interval; the "1d" range would skip.
        RemoteConfigSingleton.getInstance().init(new RemoteConfigController() {
            public boolean isActive() { return true; }
            public boolean isValid(String key) { return "DailyReportInterval".equals(key); }
            public String getStringValue(String key) {
                return "DailyReportInterval".equals(key) ? "1d[0,49]|2h[50,99]" : null;
            }
            public long getLongValue(String key) { return 0; }
            public long getDefaultLong() { return 0; }
        }, new ValueParser(70));

        // The report goes out three hours after the last one, so it is stamped again now.
        attachAfter(3 * HOUR);
        long last = DailyReportController.getInstance().configStore.getLong(app, "last_report_time");
        assertTrue(System.currentTimeMillis() - last < HOUR);
    }
}
