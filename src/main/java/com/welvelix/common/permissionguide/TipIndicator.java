/*
 * Adds a small floating text view to the window manager at the bottom centre, above other apps,
 * and removes it again. A single static field holds the tip: show dismisses any earlier tip first,
 * and a tap removes the tip before calling the listener with the TipData passed to show. The
 * window type comes from the chosen vendor provider. The application context is used throughout,
 * so the tip never holds an activity.
 */
package com.welvelix.common.permissionguide;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvelix.common.ThLog;

/**
 * A floating tip shown over the settings screen while a guide dialog is hidden; tapping it brings
 * the guide back.
 */
public final class TipIndicator {
    private static final ThLog LOG = ThLog.create("TipIndicator");

    /**
     * Static, so at most one tip is tracked. It is null when nothing is shown or the last add
     * failed.
     */
    private static View tipView;

    public static final class TipData {
        public int type;

        public TipData(int type) {
            this.type = type;
        }
    }

    public interface TipClickListener {
        void onTipClick(Context context, TipData data);
    }

    public static void show(Context context, final TipData data, final TipClickListener listener) {
        final Context appContext = context.getApplicationContext();
        // Clears any earlier tip so that repeated show calls never stack windows.
        dismiss(appContext);
        TextView view = new TextView(appContext);
        view.setText(GuideResource.StringRes.dialog_title_how_to_do);
        view.setTextColor(0xFFFFFFFF);
        // An ARGB colour whose alpha byte 0xCC is 204 of 255, about 80% opaque; the text colour
        // 0xFFFFFFFF is opaque white.
        view.setBackgroundColor(0xCC2E7D32);
        // 12 dp in pixels; at density 2.0 that is 24 px on every side.
        int padding = Math.round(12 * appContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is removed before the listener runs, so a listener that shows a new tip
                // does not find the old one still tracked.
                dismiss(appContext);
                listener.onTipClick(appContext, data);
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                PermissionGuideManager.getProvider().getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        try {
            windowManager(appContext).addView(view, params);
            // Stored only after addView succeeds, so dismiss never tries to remove a view that was
            // never added.
            tipView = view;
        } catch (RuntimeException e) {
            // Without the overlay permission the window is refused; the guide then has no tip.
            LOG.errorThrowable(e);
        }
    }

    public static void dismiss(Context context) {
        if (tipView == null) {
            return;
        }
        try {
            windowManager(context.getApplicationContext()).removeView(tipView);
        } catch (RuntimeException e) {
            LOG.errorThrowable(e);
        }
        // Cleared even when removeView throws, so the next show starts from an empty state.
        tipView = null;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
