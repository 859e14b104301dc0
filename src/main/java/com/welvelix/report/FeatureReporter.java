/*
 * Process-wide reporter that, for each requested feature id, asks the mapped FeatureHandler for
 * data items, flattens them into a map and passes it to the DataSender. dataSender and
 * featureHandlers are public fields that must be filled before reportFeatures is called; otherwise
 * it logs an error and sends nothing.
 */
package com.welvelix.report;

import android.content.Context;

import com.welvelix.common.ThLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeatureReporter {
    private static final ThLog logger = ThLog.create(ThLog.decrypt("210A0E102A1513350A1F0B2D133508011B16300B1A021D"));
    public DataSender dataSender;

    public Map<String, FeatureHandler> featureHandlers = new HashMap<>();
    private static volatile FeatureReporter instance;

    /**
     * Double-checked lazy init; the second check under the lock prevents two instances, and the
     * volatile field keeps a partly built one from being seen.
     */
    public static FeatureReporter getInstance() {
        if (instance == null) {
            synchronized (FeatureReporter.class) {
                if (instance == null) {
                    instance = new FeatureReporter();
                }
            }
        }

        return instance;
    }

    private FeatureReporter() {
    }

    /**
     * Ids without a handler, or whose handler returns no items, are skipped; the others are sent
     * one call per feature, in the set's iteration order.
     */
    public final void reportFeatures(Context context, Set<String> featureIdsToReport) {
        if (featureIdsToReport == null || featureIdsToReport.size() <= 0) {
            logger.error("featureIdsToReport is null or empty");
            return;
        }

        if (this.dataSender == null) {
            logger.error("dataSender is null");
            return;
        }

        if (featureHandlers == null || featureHandlers.size() <= 0) {
            logger.error("mFeatureHandlers is null or empty");
            return;
        }

        for (String featureId : featureIdsToReport) {
            FeatureHandler featureHandler = featureHandlers.get(featureId);
            if (featureHandler == null) {
                logger.info("No mapped feature handler, featureId: " + featureId);
                continue;
            }

            // Handlers get the application Context rather than the caller's, so a handler that
            // keeps it does not keep the caller's Activity alive.
            List<FeatureHandler.DataItem> dataItems = featureHandler.collectItems(context.getApplicationContext());
            if (dataItems == null || dataItems.size() <= 0) {
                logger.debug("No data for featureId: " + featureId);
                continue;
            }

            Map<String, String> params = new HashMap<>();
            for (FeatureHandler.DataItem dataItem : dataItems) {
                // A repeated item key overwrites the earlier value in the map.
                params.put(dataItem.key, dataItem.value);
            }

            this.dataSender.send(featureId, params);
        }

    }
}
