/*
 * Reads typed values from a RemoteConfigController: each getter checks readiness, resolves the
 * ConfigKey through KeyResolver (which asks the controller whether a key is valid), fetches the
 * raw string and hands it to ValueParser. init must run with an active controller before getters
 * return anything but defaults: one day for time, 0 for long, null for strings and arrays.
 */
package com.welvelix.common;

import android.text.TextUtils;
import android.text.format.DateUtils;

/**
 * RemoteConfig backed by a {@link RemoteConfigController}.
 */
public class RemoteConfigImpl extends AbstractRemoteConfig{
    private static final ThLog logger = ThLog.create(ThLog.decrypt("250E1C010D021B081B0A273009100E082C0B311304080303012D"));
    private volatile ValueParser parser;
    private volatile RemoteConfigController controller;
    private volatile KeyResolver keyResolver;
    /**
     * Reads the controller field at each call, so the resolver built in init checks against
     * whatever controller is current.
     */
    private final KeyResolver.Validator validator = new KeyResolver.Validator() {
        @Override
        public final boolean isValid(String key) {
            return controller.isValid(key);
        }
    };

    /**
     * Hands in the config source and the parser; keys are resolved against the controller.
     */
    public final void init(RemoteConfigController controller, ValueParser parser) {
        // The controller is assigned last; since isReady needs it non-null, a thread that sees it
        // through the volatile write also sees the parser and resolver already set.
        this.parser = parser;
        this.keyResolver = new KeyResolver(validator);
        this.controller = controller;
    }

    public final long getTime(ConfigKey configKey) {
        if (!isReady()) {
            logger.warn("getTime. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue: " + DateUtils.DAY_IN_MILLIS);
            // The default is DateUtils.DAY_IN_MILLIS, 86,400,000 ms, the same value parseTime
            // falls back to for empty or badly formatted values.
            return DateUtils.DAY_IN_MILLIS;
        }

        String keyStr = keyResolver.resolveKey(configKey);
        if (TextUtils.isEmpty(keyStr)) {
            return DateUtils.DAY_IN_MILLIS;
        }

        String timeStr = this.controller.getStringValue(keyStr);
        return parser.parseTime(timeStr);
    }

    @Override
    public final String getString(ConfigKey configKey) {
        if (!isReady()) {
            logger.warn("getString. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:" + null);
            return null;
        }

        String keyStr = keyResolver.resolveKey(configKey);
        if (TextUtils.isEmpty(keyStr)) {
            return null;
        }

        String result = controller.getStringValue(keyStr);
        // Values matching the parser's empty marker become null; otherwise the trimmed value is
        // normalized, so "A{1}|B{3}" picks B about three times in four on each call and
        // "$$EMPTY$$" yields an empty string.
        return parser.isEmptyValue(result) ? null : parser.normalize(result.trim());
    }

    @Override
    public final long getLong(ConfigKey configKey) {
        if (!isReady()) {
            logger.warn("getLong. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:0");
            return 0;
        }

        String keyStr = keyResolver.resolveKey(configKey);
        if (TextUtils.isEmpty(keyStr)) {
            logger.debug("KeyStr is empty for get long. key: " + configKey.toString());

            // Falls back to reading the explicit key as a long directly, keeping it only when it
            // differs from the controller's default long.
            if (!TextUtils.isEmpty(configKey.key)) {
                long result = controller.getLongValue(configKey.key);
                if (result != controller.getDefaultLong()) {
                    return result;
                }
            }
            return 0;
        }

        String longValueStr = controller.getStringValue(keyStr);
        return parser.parseLong(longValueStr);
    }

    @Override
    public final String[] getStringArray(ConfigKey configKey) {
        if (!isReady()) {
            logger.warn("getStringArray. RemoteConfigController is not ready, return default. Key: " + configKey);
            return null;
        }

        String keyStr = keyResolver.resolveKey(configKey);
        if (TextUtils.isEmpty(keyStr)) {
            logger.debug("KeyStr is empty");
            return null;
        }

        String array = controller.getStringValue(keyStr);
        // parseStringArray splits on | and keeps range-tagged items only when the parser's fixed
        // random number falls inside their range.
        return parser.parseStringArray(array);
    }

    public final boolean isReady() {
        return controller != null && controller.isActive() && parser != null && keyResolver != null;
    }
}
