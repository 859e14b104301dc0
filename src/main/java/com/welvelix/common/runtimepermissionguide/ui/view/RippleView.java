/*
 * Draws a LinearLayout with two optional effects behind its children: an expanding, fading circle
 * and a highlight border whose alpha is set separately. The public flags rippling and highlighted
 * choose which effects are drawn. setFraction and setHlAlpha store the value that drives each
 * effect and request a redraw, and dispatchDraw reads them on the next pass.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welvelix.common.ui.ThemeResolver;

public class RippleView extends LinearLayout {
    public boolean rippling;
    public boolean highlighted;
    private float fraction;
    private Paint strokePaint = new Paint();
    private Paint ripplePaint = new Paint();
    private int hlAlpha;
    private int color;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20);
        // The theme's primary color gives the ripple's RGB and its starting alpha byte. The stroke
        // paint keeps it until the highlight alpha is swapped in.
        color = getResources().getColor(ThemeResolver.getPrimaryColorResId(context));
        strokePaint.setColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (rippling) {
            // The ripple is centered at two thirds of the width and half the height, and its
            // radius reaches max(x, y) at fraction 1. For a 300x90 view, x=200 and y=45, so
            // fraction 0.5 gives radius 100.
            float x = 2 * getWidth() / 3.0f;
            float y = getHeight() / 2.0f;
            float maxRadius = Math.max(x, y);
            float alpha = 1 - fraction;
            // The base alpha is scaled by 1 - fraction. An opaque color at fraction 0.25 gives
            // round(0.75*255)=191.
            int a = Math.round(alpha * (color >>> 24));
            int savedColor = ripplePaint.getColor();
            ripplePaint.setColor((a << 24) | (color & 0xffffff));
            canvas.drawCircle(x, y, fraction * maxRadius, ripplePaint);
            ripplePaint.setColor(savedColor);
        }
        if (highlighted) {
            int savedColor = strokePaint.getColor();
            // Keeps the stroke's RGB and replaces its alpha byte with hlAlpha, which the guide's
            // highlight animator supplies in 0..255.
            strokePaint.setColor(savedColor & 0xffffff |
                                                 (hlAlpha << 24));
            canvas.drawRect(0, 0, getWidth(), getHeight(), strokePaint);
            strokePaint.setColor(savedColor);
        }
        // Called after the effects so the children paint on top of the ripple and the border.
        super.dispatchDraw(canvas);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        postInvalidate();
    }

    public void setHlAlpha(int hlAlpha) {
        this.hlAlpha = hlAlpha;
        postInvalidate();
    }

}
