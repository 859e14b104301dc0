package com.alsato.emptyfolderclean.common.base;

import com.welvelix.common.ui.activity.ThemeAwareActivity;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

/**
 * A class that to be extended for activities needed to implement presenter.
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends ThemeAwareActivity<P> {
}
