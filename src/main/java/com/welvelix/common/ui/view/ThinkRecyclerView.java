/*
 * RecyclerView that shows or hides a separate empty view as adapter data changes, can block all
 * touch input, and can size grid spans from a column width. setAdapter moves a data observer from
 * the old adapter to the new one; that observer, setVisibility and setEmptyView all funnel into
 * updateEmptyView. Touch blocking only changes dispatchTouchEvent, and the column width is applied
 * at measure time.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView增强，支持设置EmptyView
 */
public class ThinkRecyclerView extends RecyclerView {

    private View emptyView;
    private EmptyViewChecker checker;
    private boolean autoFitColumns;
    private int columnWidth;
    private boolean interactive = true;

    public ThinkRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public ThinkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ThinkRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        autoFitColumns = false;
        // Touches from several fingers are not split across different children.
        setMotionEventSplittingEnabled(false);
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // android:columnWidth from XML, or -1 when absent; any value of 0 or less turns span
            // fitting off.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        } else {
            columnWidth = -1;
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (autoFitColumns && columnWidth > 0) {
            // At least one span; a 1080 px wide list with columnWidth 300 gets 1080 / 300 = 3
            // spans. The layout manager must be a GridLayoutManager here.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount);
        }
    }

    /**
     * Range changes and moves leave the count unchanged, so they are not handled.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            // Full changes, insertions and removals can change the item count, so each updates
            // the empty view.
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };


    /**
     * An explicit checker decides first, then the adapter's item count; with no adapter the empty
     * view is hidden.
     */
    private void updateEmptyView() {
        if (emptyView != null) {
            if (checker != null) {
                emptyView.setVisibility(checker.shouldShowEmptyView() ? VISIBLE : GONE);
            } else if (getAdapter() != null) {
                emptyView.setVisibility(getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
            } else {
                emptyView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The old adapter is unregistered so its later changes no longer toggle the empty
            // view.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyView();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the list hides the empty view too; making it visible re-evaluates the empty
        // state.
        if (emptyView != null && (visibility == View.GONE || visibility == View.INVISIBLE)) {
            emptyView.setVisibility(View.GONE);
        } else {
            updateEmptyView();
        }
    }

    public void setAutoFitGridLayoutColumnWidth(int columnWidth) {
        // Only stored; the new width takes effect at the next measure.
        this.columnWidth = columnWidth;
    }

    /**
     * 设置是否允许用户交互,用于设置RecyclerView可点击可滑动
     * 默认可交互
     *
     * @param interactive 是否可交互
     */
    public void setIsInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When not interactive, events are reported as consumed without reaching the list or its
        // children, so they also don't fall through to views behind.
        return !interactive || super.dispatchTouchEvent(ev);
    }

    /**
     * 设置Empty空页面
     * @param emptyView empty view
     */
    public void setEmptyView(View emptyView) {
        // Clearing the checker leaves the adapter's item count to decide visibility.
        this.checker = null;
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * 判断Empty空页面显示方法
     */
    public interface EmptyViewChecker {
        /**
         * @return 显示Empty空页面返回true
         */
        boolean shouldShowEmptyView();
    }
}
