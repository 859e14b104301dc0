package com.welvelix.common;

/**
 * Source of raw config values, read by key.
 */
public interface RemoteConfigController {
    boolean isActive();

    boolean isValid(String key);

    String getStringValue(String key);

    long getLongValue(String key);

    long getDefaultLong();
}
