/*
 * Checks that ThemeAwareActivity, given a presenter type argument, creates a presenter, attaches
 * itself as the presenter's view and clears that view on destroy. It also checks that a raw
 * subclass has no presenter. ScreenPresenter overrides attachView without calling super, yet the
 * test expects getView to return the screen. That pins the view reaching BasePresenter without
 * relying on that super call.
 */
package com.welvelix.common.ui.mvp.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.ui.activity.ThemeAwareActivity;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseMvpActivityTest {

    public interface ScreenView extends MvpView {
    }

    public static class ScreenPresenter extends BasePresenter<ScreenView> {
        /**
         * Set only by the overriding attachView.
         */
        ScreenView attached;

        @Override
        public void attachView(ScreenView view) {
            // Like MainPresenter: no super call.
            attached = view;
        }
    }

    public static class Screen extends ThemeAwareActivity<ScreenPresenter> implements ScreenView {
    }

    public static class PlainScreen extends ThemeAwareActivity {
    }

    @Before
    public void setApplication() {
        AnalyticsManager.getInstance().application = RuntimeEnvironment.getApplication();
    }

    @Test
    public void presenterHasTheViewUntilTheScreenIsDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        ScreenPresenter presenter = screen.getPresenter();

        assertSame(screen, presenter.attached);
        assertSame(screen, presenter.getView());

        // Full teardown; by the end of destroy the presenter must no longer hold the view.
        controller.pause().stop().destroy();
        assertNull(presenter.getView());
    }

    @Test
    public void screenWithoutPresenterTypeHasNone() {
        // PlainScreen is a raw ThemeAwareActivity with no presenter type argument, and
        // getPresenter is expected to give null instead of failing.
        assertNull(Robolectric.buildActivity(PlainScreen.class).setup().get().getPresenter());
    }
}
