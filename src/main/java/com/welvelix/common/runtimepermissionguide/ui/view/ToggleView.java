/*
 * Draws a small switch: a rounded track and a thumb placed along it by progress from 0 to 1. While
 * animating and not settled, a glow at the center also fades out. The flags and paints are
 * package-visible so the guide view can reset them directly, and setProgress moves the thumb by
 * storing progress and requesting a redraw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ToggleView extends View {

    Paint thumbPaint = new Paint();
    Paint trackPaint;
    private Paint glowPaint;
    boolean animating;
    private float density;
    private int glowColor;
    float progress;
    public boolean settled;

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(0xFFB0B0B0);
        thumbPaint.setShadowLayer(5, 3,3, 0x80000000);
        // Renders this view in a software layer, where the thumb paint's setShadowLayer shadow is
        // drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, thumbPaint);
        trackPaint = new Paint();
        trackPaint.setColor(0xFF868686);
        glowPaint = new Paint();
        glowPaint.setColor(0x7787D065);
        glowColor = 0xFFB0B0B0;
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        if (animating) {
            // Switches to green on each draw while animating. The colors stay green until reset
            // from outside.
            trackPaint.setColor(0xFF5BA547);
            thumbPaint.setColor(0xFF87D065);
        }
        // Sizes are in dp. At density 2, thumbSize is 20 px and maxTrackSize is 40 px, so a 100 px
        // wide view has minThumbX=30 and maxThumbX=70.
        final float thumbSize = 10 * density;
        final float maxTrackSize = 20 * density;
        float y = (height - thumbSize) / 2f;
        float minThumbX = (width - maxTrackSize) / 2f;
        float y1 = height / 2f;
        canvas.drawCircle(minThumbX, y1, thumbSize / 2, trackPaint);
        float maxThumbX = width - minThumbX;
        canvas.drawCircle(maxThumbX, y1, thumbSize / 2, trackPaint);
        canvas.drawRect(minThumbX, y, maxThumbX, height - y, trackPaint);
        // The thumb's center moves over width - 2*minThumbX, which is maxTrackSize, from 30 to 70
        // px in that example. Its radius, thumbSize/1.2, is larger than the track's half-height.
        canvas.drawCircle(minThumbX + progress * (width - minThumbX * 2f), y1, thumbSize / 1.2f, thumbPaint);
        if (animating && !settled) {
            // Glow grows around the center and fades out as the toggle progresses
            int a = Math.round((1 - progress) * (glowColor >>> 24));
            // Color and alpha come from glowColor, replacing the paint's initial color. At
            // progress 0.5 and density 2, a = round(127.5) = 128 and the radius is 20 px.
            glowPaint.setColor((a << 24) | (glowColor & 0xFFFFFF));
            canvas.drawCircle(width / 2, y1, thumbSize * 2 * progress, glowPaint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
