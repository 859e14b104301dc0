package com.welvelix.common.ui.mvp.view;

/**
 * The view side of a screen that a presenter drives.
 */
public interface MvpView {
}
