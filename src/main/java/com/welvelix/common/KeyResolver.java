/*
 * Turns a ConfigKey into the concrete key string to read, asking the injected Validator whether
 * each candidate exists. An explicit key wins outright; otherwise candidates are built from the
 * segments, most specific first, and the first valid one is returned, or null when none is.
 */
package com.welvelix.common;

import android.text.TextUtils;

public final class KeyResolver {
    private Validator validator;

    KeyResolver(Validator validator) {
        this.validator = validator;
    }

    /**
     * Returns null when there is no validator or no segments. Example: prefix "ads", segments
     * ["main","banner"], postfixes ["v2"] tries ads_main_banner_v2, ads_main_banner, ads_main_v2,
     * ads_main, then stops.
     */
    final String resolveKey(ConfigKey configKey) {
        if (this.validator == null) {
            return null;
        }

        String key = configKey.key;
        if (!TextUtils.isEmpty(key)) {
            // A non-empty explicit key is returned as is, without asking the validator.
            return key;
        } else {
            String[] segments = configKey.segments;
            String prefix = configKey.prefix;
            String[] postfixes = configKey.postfixes;
            if (segments != null && segments.length > 0) {
                int size = segments.length;

                // Try keys built from fewer and fewer leading segments
                for (int i = size; i >= 0; --i) {
                    String segmentString = "";

                    for (int j = 0; j < i; ++j) {
                        if (!TextUtils.isEmpty(segments[j])) {
                            if (!TextUtils.isEmpty(segmentString)) {
                                segmentString = segmentString + "_";
                            }

                            segmentString = segmentString + segments[j];
                        }
                    }

                    // Empty segments are skipped in the join; once the leading i segments join to
                    // nothing (always at i = 0) no shorter candidate can exist, so the search
                    // ends.
                    if (TextUtils.isEmpty(segmentString)) {
                        break;
                    }

                    if (!TextUtils.isEmpty(prefix)) {
                        segmentString = prefix + "_" + segmentString;
                    }

                    String[] postfixArray;
                    int postfixCount;
                    int postfixIndex;
                    String keyStr;
                    // Postfixed forms are tried before the bare form at each length, in postfix
                    // array order.
                    if (postfixes != null && postfixes.length > 0) {
                        postfixArray = postfixes;
                        postfixCount = postfixes.length;

                        for (postfixIndex = 0; postfixIndex < postfixCount; ++postfixIndex) {
                            keyStr = postfixArray[postfixIndex];
                            keyStr = segmentString + "_" + keyStr;
                            if (this.validator.isValid(keyStr)) {
                                return keyStr;
                            }
                        }
                    }

                    if (this.validator.isValid(segmentString)) {
                        return segmentString;
                    }
                }

                return null;
            } else {
                return null;
            }
        }
    }

    public interface Validator {
        boolean isValid(String key);
    }
}
