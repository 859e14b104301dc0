package com.welvelix.common.ui.mvp.view;

import android.os.Bundle;

import com.welvelix.common.ui.activity.ExtrasActivity;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen whose class gives a concrete presenter type, as in {@code extends X<MainPresenter>},
 * gets a new presenter of that type in onCreate, with itself as the view, until onDestroy. Screens
 * that give none have no presenter.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends ExtrasActivity implements MvpView {

    private P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy runs while the view is still attached, so it can still reach
        // getView.
        if (presenter != null) {
            presenter.onDestroy();
            presenter.dropView();
        }
        super.onDestroy();
    }

    public final P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        // The search walks up from the runtime class, and the nearest parameterized superclass
        // wins. For example, with B extends A and A extends BaseMvpActivity<MainPresenter>, B's
        // own superclass is plain A, so the search goes on and finds MainPresenter at A.
        for (Class<?> c = getClass(); c != BaseMvpActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Only the first type argument is read; a type variable such as P is not a Class
                // and is skipped.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // The presenter needs a no-argument constructor; without one, onCreate
                        // fails with IllegalStateException.
                        return (P) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }
}
