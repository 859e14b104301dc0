/*
 * WebView that acts as a nested scrolling child, so a scrolling parent can take part in vertical
 * drags. Each move event is offered to the parent through NestedScrollingChildHelper, first as a
 * pre-scroll and then, for downward drags, as the leftover the page cannot take. The event,
 * shifted by the offset gathered so far, always goes on to the WebView's own handling. lastTouchY
 * and scrollOffset carry state across the events of one gesture; DOWN resets both, and UP or
 * CANCEL resets the offset.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ThNestedWebView extends WebView implements NestedScrollingChild {

    private int lastTouchY;
    private int scrollOffset;
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffsetBuffer = new int[2];
    private NestedScrollingChildHelper childHelper;

    public ThNestedWebView(Context context) {
        super(context);
        initHelper();
    }

    public ThNestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public ThNestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper() {
        // The helper is assigned first because the overridden setNestedScrollingEnabled
        // dereferences it.
        this.childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Type 0 is the touch type in the helper's typed API, so start, stop and the parent check
        // all refer to the same touch-driven nested scroll.
        return this.childHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll(0);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent(0);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Dispatches vertical touch moves as nested scrolls to the nested scrolling parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // y is read before the offset is applied, so lastTouchY follows the raw finger position.
        final int y = (int) ev.getY();
        ev.offsetLocation(0, this.scrollOffset);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.lastTouchY = y;
                this.scrollOffset = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up, which scrolls the content down.
                int deltaY = lastTouchY - y;
                int oldY = getScrollY();

                // Each move event starts and stops its own nested scroll.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                // scrollOffsetBuffer is passed as the consumed array and scrollConsumed as the
                // window offset; deltaY drops the parent's share and the event shifts by the
                // window offset.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffsetBuffer, scrollConsumed)) {
                    // The nested parent consumed part of the scroll, adjust the offset
                    deltaY -= scrollOffsetBuffer[1];
                    ev.offsetLocation(0, -scrollConsumed[1]);
                    scrollOffset += scrollConsumed[1];
                }
                lastTouchY = y - scrollConsumed[1];
                if (deltaY < 0) {
                    // Only downward drags reach here; the page scrolls no higher than 0. With oldY
                    // 30 and deltaY -50, newY is 0, dyConsumed is -30 and the parent is offered
                    // dyUnconsumed -20.
                    final int newY = Math.max(0, oldY + deltaY);
                    final int dyConsumed = newY - oldY;
                    final int dyUnconsumed = deltaY - dyConsumed;
                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                        ev.offsetLocation(0, scrollConsumed[1]);
                        scrollOffset += scrollConsumed[1];
                        lastTouchY -= scrollConsumed[1];
                    }
                }
                stopNestedScroll();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                scrollOffset = 0;
                stopNestedScroll();
                break;
            }
        }
        // Whatever the parent took, the event still reaches the WebView, whose result is returned.
        return super.onTouchEvent(ev);
    }
}
