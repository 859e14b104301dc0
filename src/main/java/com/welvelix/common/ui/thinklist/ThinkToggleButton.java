/*
 * Draws a rounded track with a white knob at its left end when off and its right end when on.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. It does not flip itself on a tap: its owner calls turnOn or turnOff, and the
 * attached listener hears each change.
 */
public class ThinkToggleButton extends View {

    public interface OnToggleListener {
        void onChanged(boolean isOn);
    }

    /**
     * Writing this field directly skips both the redraw and the listener. turnOn and turnOff do
     * both.
     */
    public boolean isChecked;
    private OnToggleListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public ThinkToggleButton(Context context) {
        super(context);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void turnOn(boolean animate) {
        setChecked(true);
    }

    public void turnOff(boolean animate) {
        setChecked(false);
    }

    public void setThinkToggleButtonListener(OnToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Setting the state it already has returns early, so the listener hears only real changes.
     */
    private void setChecked(boolean on) {
        if (isChecked == on) {
            return;
        }
        isChecked = on;
        invalidate();
        if (listener != null) {
            listener.onChanged(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, width 100 and height 40 give r = 20, so the track's ends are half circles.
        // The knob is centred at x = 80 when on and x = 20 when off, with radius 17.
        float h = getHeight();
        float r = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(ContextCompat.getColor(getContext(), isChecked ? R.color.th_toggle_on : R.color.th_toggle_off));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is r - 3, which leaves a 3 px ring of track color around the knob.
        canvas.drawCircle(isChecked ? getWidth() - r : r, r, r - 3, paint);
    }
}
