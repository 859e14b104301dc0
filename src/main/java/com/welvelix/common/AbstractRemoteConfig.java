/*
 * Base for remote config readers: each String-key accessor wraps the key in a ConfigKey and
 * delegates to the matching abstract ConfigKey accessor, so subclasses implement lookup once per
 * value type.
 */
package com.welvelix.common;

public abstract class AbstractRemoteConfig {
    private static final ThLog logger = ThLog.create(ThLog.decrypt("350A020B2B02350801090D382419091B1D0B330B1315"));

    public final String getString(String key) {
        return getString(new ConfigKey(key));
    }

    public abstract String getString(ConfigKey key);

    public final long getLong(String key) {
        return getLong(new ConfigKey(key));
    }
    public abstract long getLong(ConfigKey key);
    public final String[] getStringArray(String key) {
        return getStringArray(new ConfigKey(key));
    }

    public abstract String[] getStringArray(ConfigKey key);
}
