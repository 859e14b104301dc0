/*
 * Extends the shared rating dialog to add analytics and to act on the chosen star count: five
 * stars opens this app's own market page, anything lower opens a feedback email, and the app name
 * shown comes from a string resource.
 */
package com.alsato.emptyfolderclean.ui.dialog;

import android.app.Activity;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.ui.MarketLauncher;

public class RateStarsDialog extends com.welvelix.common.ui.dialog.RateStarsDialog {
    public static RateStarsDialog newInstance() {
        return new RateStarsDialog();
    }

    @Override
    public final void onShow() {
        super.onShow();

        AnalyticsManager.getInstance().sendEvent("shown_rate_stars", null);
    }

    @Override
    public final void onRated(int numberOfStars) {
        Activity activity = getActivity();
        assert activity != null;

        // Recorded before branching, so every rating, high or low, sets the never-show flag
        // whichever action follows.
        AppSettings.setRateNeverShow(activity);
        if (numberOfStars >= 5) {
            MarketLauncher.openMarket(activity, activity.getPackageName(), null, null, null, true);
            AnalyticsManager.getInstance().sendEvent("click_rate_stars_5", null);
        } else {
            AppHelper.sendFeedbackEmail(getActivity());
            AnalyticsManager.getInstance().sendEvent("click_rate_stars_not_5", null);
        }


    }

    @Override
    public final String getAppName() {
        return getString(R.string.ap);
    }
}
