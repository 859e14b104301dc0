/*
 * Describes one config lookup: either an explicit key, or a prefix plus ordered segments with
 * optional postfixes that KeyResolver combines into candidate keys.
 */
package com.welvelix.common;

import android.text.TextUtils;

public final class ConfigKey {
    String key;
    String prefix;
    String[] postfixes;
    String[] segments;

    public ConfigKey(String key) {
        super();
        this.key = key;
    }

    public ConfigKey(String prefix, String[] segments) {
        super();
        this.prefix = prefix;
        this.segments = segments;
    }

    /**
     * Lists only the parts that are set, e.g. "[Prefix: ads][Segments: main,banner]", for log
     * messages; empty arrays are left out like null ones.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.key != null) {
            builder.append("[Key: ").append(this.key).append("]");
        }

        if (this.prefix != null) {
            builder.append("[Prefix: ").append(this.prefix).append("]");
        }

        if (this.postfixes != null && this.postfixes.length > 0) {
            builder.append("[Postfix: ").append(TextUtils.join(",", this.postfixes)).append("]");
        }

        if (this.segments != null && this.segments.length > 0) {
            builder.append("[Segments: ").append(TextUtils.join(",", this.segments)).append("]");
        }

        return builder.toString();
    }
}
