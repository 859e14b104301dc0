package com.welvelix.common;

/**
 * Source of raw config values; the getters take no key.
 */
public interface RemoteConfigController {
    boolean isActive();

    boolean isValid();

    String getStringValue();

    long getLongValue();

    long getDefaultLong();
}
