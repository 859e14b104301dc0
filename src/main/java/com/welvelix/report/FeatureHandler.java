/*
 * Collects one feature's key-value items; FeatureReporter merges the returned list into one map
 * per feature, a repeated key keeping its last value.
 */
package com.welvelix.report;

import android.content.Context;

import java.util.List;

public interface FeatureHandler {
    List<DataItem> collectItems(Context context);

    final class DataItem {
        String key;
        String value;

        public DataItem(String itemKey, String itemValue) {
            this.key = itemKey;
            this.value = itemValue;
        }
    }
}
