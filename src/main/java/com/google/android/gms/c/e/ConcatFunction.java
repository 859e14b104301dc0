/*
 * Joins the string of the oq first argument with the hb.d text of each later argument, in argument
 * order, and returns the joined string as a new oq.
 */
package com.google.android.gms.c.e;

import com.google.android.gms.common.internal.Preconditions;

/**
 * 用于联接字符串的方法。
 */
public final class ConcatFunction extends hc {
    @Override
    protected final od<?> a(fl context, od<?>... args) {
        Preconditions.checkArgument(true);
        Preconditions.checkArgument(args.length > 0);
        Preconditions.checkArgument(args[0] instanceof oq);
        StringBuilder stringBuilder = new StringBuilder(((oq) args[0]).b());
        // With a single argument the loop does not run, so the first string comes back unchanged.
        for (int i = 1; i < args.length; i++) {
            stringBuilder.append(hb.d(args[i]));
        }
        return new oq(stringBuilder.toString());
    }
}
