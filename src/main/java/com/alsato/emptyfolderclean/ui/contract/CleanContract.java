/*
 * Defines how the cleaning screen and its presenter talk: the presenter's startClean begins a
 * scan, and the view then receives the start event, each folder being processed and the final
 * deleted count.
 */
package com.alsato.emptyfolderclean.ui.contract;

import android.content.Context;

import com.welvelix.common.ui.mvp.presenter.MvpPresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * 文件夹优化专用Presenter协议
 */

public interface CleanContract {
    interface CleanView extends MvpView {
        void showCleanResult(int deletedCount);
        void showCurrentFolder(String folderName);
        Context getContext();
        void onScanStarted();
    }

    /**
     * Presenter side: startClean starts the scan task.
     */
    interface CleanCompleteListener extends MvpPresenter {
        void startClean();
    }

}
