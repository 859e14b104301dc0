/*
 * Receives each feature's collected key-value map from FeatureReporter, tagged by feature id.
 */
package com.welvelix.report;

import java.util.Map;

public interface DataSender {
    void send(String featureId, Map<String, String> data);
}
