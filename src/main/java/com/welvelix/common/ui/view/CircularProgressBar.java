/*
 * Draws a determinate circular progress ring over its children or, in indeterminate mode, hides
 * the ring and spins a tinted image child with a repeating rotation animator. init resolves colors
 * and stroke width from XML attributes or defaults and builds the paint, the image child and the
 * animator. onMeasure sizes the ring's bounds, and dispatchDraw paints the ring after the
 * children. setIndeterminate and the window attach and detach callbacks share that animator,
 * starting or cancelling it as the mode and attachment change.
 */
package com.welvelix.common.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvelix.common.ui.UiResources;

@SuppressWarnings("unused")
public class CircularProgressBar extends FrameLayout {

    private int max = 100;
    private int progress = 0;
    private int progressColor;
    private int backgroundColor;
    private int strokeThickness;
    private Paint paint;
    private RectF progressBounds;
    private boolean indeterminate = false;
    private ImageView indicatorImage;
    private ObjectAnimator rotationAnimator;

    public CircularProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, UiResources.StyleableResources.CircularProgressBar, 0, 0);
            try {
                progressColor = a.getColor(UiResources.StyleableResources.CircularProgressBar_cpb_colorProgress, 0xFF3A82BA);
                if (a.hasValue(UiResources.StyleableResources.CircularProgressBar_cpb_colorBackground)) {
                    backgroundColor = a.getColor(UiResources.StyleableResources.CircularProgressBar_cpb_colorBackground, 0x6451B0F9);
                } else {
                    // With no explicit background color, the track reuses the progress color's RGB
                    // at alpha 48 of 255, giving a faint ring in the same hue.
                    backgroundColor = Color.argb(48, Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));
                }
                // The fallback 6 is raw pixels, not dp, both here and in the branch without
                // attributes.
                strokeThickness = a.getDimensionPixelSize(UiResources.StyleableResources.CircularProgressBar_cpb_stokeThickness, 6);
            } finally {
                a.recycle();
            }
        } else {
            progressColor = 0xFF3A82BA;
            backgroundColor = 0x6451B0F9;
            strokeThickness = 6;
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeThickness);
        progressBounds = new RectF();

        indicatorImage = new ImageView(context);
        indicatorImage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(indicatorImage);
        indicatorImage.setImageResource(UiResources.DrawableResources.th_bg_progress_indeterminate_bar);
        indicatorImage.setColorFilter(progressColor);
        indicatorImage.setVisibility(View.GONE);
        // The hardware layer lets each animation frame rotate the cached layer instead of
        // redrawing the drawable.
        indicatorImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // One full turn takes 2000 ms at a constant rate and repeats until setIndeterminate(false)
        // or a detach from the window calls cancel; attaching again restarts it.
        rotationAnimator = ObjectAnimator.ofFloat(indicatorImage, View.ROTATION, 0, 360);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Insets by half the stroke so the stroke, which is centered on the oval's edge, stays
        // inside the view; a 100×100 view with thickness 6 gets bounds (3, 3, 97, 97).
        progressBounds.set(strokeThickness / 2, strokeThickness / 2, getMeasuredWidth() - strokeThickness / 2, getMeasuredHeight() - strokeThickness / 2);
    }

    public void setMax(int max) {
        if (this.max != max) {
            // Max is floored at 1, so the sweep division in dispatchDraw never divides by zero.
            this.max = Math.max(1, max);
            invalidate();
        }
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            // Clamped to [0, max]: with max 100, 150 stores 100 and -5 stores 0.
            this.progress = Math.min(Math.max(0, progress), max);
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public synchronized void setIndeterminate(boolean indeterminate) {
        // Only a real mode change acts; the closing invalidate lets dispatchDraw add or drop the
        // ring.
        if (indeterminate != this.indeterminate) {
            this.indeterminate = indeterminate;
            if (indeterminate) {
                indicatorImage.setVisibility(View.VISIBLE);
                rotationAnimator.start();
            } else {
                indicatorImage.setVisibility(View.GONE);
                rotationAnimator.cancel();
            }
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indeterminate) {
            rotationAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The infinite animator is cancelled on detach and restarted by onAttachedToWindow if the
        // view is still indeterminate.
        rotationAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (!indeterminate) {
			/* Background circle */
            paint.setColor(backgroundColor);
            canvas.drawOval(progressBounds, paint);

			/* Progress arc */
            paint.setColor(progressColor);
            // The sweep starts at -90 degrees (12 o'clock) and runs clockwise; progress 25 of max
            // 100 gives 25 * 360 / 100 = 90 degrees, ending at 3 o'clock.
            canvas.drawArc(progressBounds, -90, progress * 360.0F / max, false, paint);
        }
    }

}
