/*
 * Background job that reports the daily feature set. It reads the feature ids from remote config,
 * drops each id whose minimum app version is above the installed version, and passes the rest to
 * FeatureReporter. start enqueues the job under a fixed job id.
 */
package com.welvelix.common.dailyreport;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.welvelix.common.ConfigKey;
import com.welvelix.common.RemoteConfigSingleton;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.report.FeatureReporter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DRService extends JobIntentService {
    private static final ThLog LOG = ThLog.create("DRService");

    public static void start(Context context) {
        // JobIntentService expects every enqueue for one service class to use the same job id.
        enqueueWork(context, DRService.class, 2018112209, new Intent(context, DRService.class));
    }

    @Override
    public final void onHandleWork(Intent intent) {
        String[] featureIds = RemoteConfigSingleton.getInstance().getStringArray("DailyReportFeatureIds");
        // A missing or empty id list ends the work without calling the reporter.
        if (featureIds == null || featureIds.length <= 0) {
            LOG.info("No ids to report");
            return;
        }

        Set<String> reportFeatureIds = null;


        // A per-feature minimum of 0 or less means there is no limit; for example, a minimum of
        // 120 with an installed versionCode of 118 skips that id. If the package version cannot be
        // read, every id is reported without filtering, and the HashSet collapses duplicate ids.
        SystemUtils.PackageVersion packageVersion = SystemUtils.getPackageVersion(getApplicationContext(), getPackageName());
        if (packageVersion != null) {
            reportFeatureIds = new HashSet<>();
            for (String featureId : featureIds) {
                long minAppVersionCode = RemoteConfigSingleton.getInstance().getLong(new ConfigKey("", new String[]{"DailyReportMinAppVersionCode", featureId}));
                if (minAppVersionCode > 0 && packageVersion.versionCode < minAppVersionCode) {
                    LOG.info("Less than the min version code. FeatureId: " + featureId + ", MinVersionCode: " + minAppVersionCode);
                    continue;
                }
                reportFeatureIds.add(featureId);
            }
        } else {
            reportFeatureIds = new HashSet<>(Arrays.asList(featureIds));
        }

        FeatureReporter.getInstance().reportFeatures(this, reportFeatureIds);
    }
}
