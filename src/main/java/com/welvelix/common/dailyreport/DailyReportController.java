/*
 * Singleton whose constructor wires up FeatureReporter once, the first time getInstance is called.
 * The constructor makes reported events go to AnalyticsManager and registers
 * PreferenceReportHandler under "PreferenceReport". It also opens the "dr_config" preferences
 * helper.
 */
package com.welvelix.common.dailyreport;

import com.welvelix.common.SharedPrefsHelper;
import com.welvelix.common.ThLog;
import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.report.DataSender;
import com.welvelix.report.FeatureReporter;

import java.util.Map;

public class DailyReportController {
    public static final ThLog LOG = ThLog.create("DRController");
    /**
     * Forwards each report as an analytics event with a "DailyReport_" prefix, so an event named
     * "Active" is sent as "DailyReport_Active".
     */
    private static final DataSender reportSender = new DataSender() {
        @Override
        public void send(String eventName, Map<String, String> data) {
            AnalyticsManager.getInstance().sendEvent("DailyReport_" + eventName, data);
        }
    };
    /**
     * volatile is paired with the double-checked lock in getInstance, so a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private static volatile DailyReportController instance;
    public long lastReportTime;
    public SharedPrefsHelper configStore;

    private DailyReportController() {
        FeatureReporter.getInstance().dataSender = reportSender;

        FeatureReporter.getInstance().featureHandlers.put("PreferenceReport", new PreferenceReportHandler());

        configStore = new SharedPrefsHelper("dr_config");
    }

    public static DailyReportController getInstance() {
        if (instance == null) {
            synchronized (DailyReportController.class) {
                if (instance == null) {
                    instance = new DailyReportController();
                }
            }
        }
        return instance;
    }

}
