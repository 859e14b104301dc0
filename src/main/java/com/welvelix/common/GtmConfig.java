/*
 * Static access to a Tag Manager container. refresh asks the holder to reload, and getVersionId
 * reads the long stored under GtmVersionId; both do nothing until both static container fields are
 * non-null, and getVersionId then logs and returns 0. Before reading, getVersionId takes the
 * holder's current container when it has one, so a reload is picked up; otherwise it keeps using
 * the last one.
 */
package com.welvelix.common;

import android.annotation.SuppressLint;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

public final class GtmConfig {
    private static final ThLog logger = ThLog.create(ThLog.decrypt("201B022C3A0B06021D"));
    private static final String KEY_GTM_VERSION = "GtmVersionId";
    private static ContainerHolder mContainerHolder = null;
    @SuppressLint({"StaticFieldLeak"})
    private static Container mContainer = null;
    private static volatile boolean gtmReady = false;
    private static volatile long lastGtmRefreshTime = 0L;

    private static boolean isGtmReady() {
        return mContainerHolder != null && mContainer != null;
    }

    public static void refresh() {
        if (!isGtmReady()) {
            return;
        }

        mContainerHolder.refresh();
    }

    public static long getVersionId() {
        if (!isGtmReady()) {
            logger.debug("Gtm is not ready. Key:" + KEY_GTM_VERSION);
            return 0L;
        }

        Container container = mContainerHolder.getContainer();
        if (container != null) {
            mContainer = container;
        }

        return mContainer.getLong(KEY_GTM_VERSION);
    }
}
