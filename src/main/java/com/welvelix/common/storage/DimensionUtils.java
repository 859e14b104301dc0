package com.welvelix.common.storage;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * dp to whole pixels for the context's screen density.
     */
    public static int dipToPixels(Context context, int dip) {
        // 3 dp at density 1.5 is 4.5, which rounds to 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }
}
