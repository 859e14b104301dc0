/*
 * Empty default for every AppInitModule hook; the package-private constructor restricts subclasses
 * to this package.
 */
package com.alsato.emptyfolderclean.application.init;

import android.app.Application;

public class BaseAppInitModule implements AppInitModule {

    BaseAppInitModule() {
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void onUpgrade(Application application, int lastVersionCode) {

    }

    @Override
    public void onFreshInstall(Application application) {

    }

}
