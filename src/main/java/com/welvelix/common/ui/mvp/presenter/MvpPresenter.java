package com.welvelix.common.ui.mvp.presenter;

/**
 * The presenter side of a screen.
 */
public interface MvpPresenter {
}
