/*
 * Stores per-install settings: a fresh install saves version code 1 and the default channel, then
 * reads that channel back as promotion source; an upgrade writes the version code and keeps the
 * previous one.
 */
package com.alsato.emptyfolderclean.application.init;

import android.app.Application;

import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.ChannelHelper;

public final class FolderSettingsInitModule extends BaseAppInitModule {

    @Override
    public final void onFreshInstall(Application application) {
        AppSettings.setFreshInstallVersionCode(application, 1);
        ChannelHelper.saveDefaultChannel(application);
        AppSettings.setPromotionSource(application, ChannelHelper.getSavedChannel(application).channelName);
    }

    @Override
    public final void onUpgrade(Application application, int lastVersionCode) {
        AppSettings.setVersionCodeOne(application);
        AppSettings.setLastVersionCode(application, lastVersionCode);
    }
}
