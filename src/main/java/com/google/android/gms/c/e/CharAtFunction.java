/*
 * Returns the single character at a given index of the first argument's string as a new oq, using
 * index 0 when no second argument is passed, and an empty oq when the index is out of range.
 */
package com.google.android.gms.c.e;

import com.google.android.gms.common.internal.Preconditions;

/**
 * 用于确定指定索引位置处的字符的方法。
 */
public final class CharAtFunction extends hc {
    @Override
    protected final od<?> a(fl context, od<?>... args) {
        Preconditions.checkArgument(true);
        Preconditions.checkArgument(args.length == 1 || args.length == 2);
        Preconditions.checkArgument(args[0] instanceof oq);
        String str = ((oq) args[0]).b();
        int index = args.length == 2 ? (int) hb.c(args[1]) : 0;
        // A negative index, or one at or past the end (such as 3 on "abc"), falls through to the
        // empty result.
        if (index >= 0 && index < str.length()) {
            return new oq(String.valueOf(str.charAt(index)));
        }
        return new oq("");
    }
}
