package com.welvelix.common.ui.mvp.presenter;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference to its view from takeView until dropView, so getView() is null once the
 * screen is gone.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter {

    /**
     * A weak reference, so a presenter that lives longer does not keep the screen in memory.
     */
    private WeakReference<V> viewRef;

    /**
     * Stores the view, then calls attachView. Subclasses override attachView without calling super,
     * so the reference is kept here.
     */
    public final void takeView(V view) {
        viewRef = new WeakReference<>(view);
        // attachView runs after the reference is stored, so getView already works inside it.
        attachView(view);
    }

    public final void dropView() {
        // After this, getView returns null; presenter code that runs later must check for it.
        viewRef = null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public void attachView(V view) {
    }

    public void onDestroy() {
    }
}
