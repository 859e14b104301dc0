/*
 * Looks up theme attributes as resource ids with a fallback, and uses that for the primary color.
 */
package com.welvelix.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;

public final class ThemeResolver {

    public static int getAttrResourceId(Context context, @AttrRes int attr, int defaultResId) {
        // Index 0 is the single requested attr; defaultResId is returned when the theme leaves it
        // undefined.
        TypedArray ta = context.obtainStyledAttributes(new int[] {attr});
        int resId = ta.getResourceId(0, defaultResId);
        ta.recycle();
        return resId;
    }

    @ColorRes
    public static int getPrimaryColorResId(Context context) {
        return getAttrResourceId(context, R.attr.colorPrimary, R.color.th_primary);
    }
}
