package com.alsato.emptyfolderclean.application.init;

import android.app.Application;

/**
 * While starting app, there are some components need to be initialized
 * and ready to use. This represents a module responsible to initialize
 * a component.
 */
public interface AppInitModule {

    /**
     * Called once at startup in the main process, before onFreshInstall or onUpgrade.
     */
    void init(Application application);

    void onUpgrade(Application application, int lastVersionCode);

    void onFreshInstall(Application application);

}
