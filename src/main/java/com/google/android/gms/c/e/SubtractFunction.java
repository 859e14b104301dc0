/*
 * Builds the difference by passing args[0] and a new oh that holds the negated second number
 * (hb.b(args[1]) times -1) to hb.a, and wraps that result in an oh.
 */
package com.google.android.gms.c.e;

import com.google.android.gms.common.internal.Preconditions;

/**
 * 用于执行减法运算的方法。
 */
public final class SubtractFunction extends hc {
    @Override
    protected final od<?> a(fl context, od<?>... args) {
        Preconditions.checkArgument(true);
        Preconditions.checkArgument(args.length == 2);
        return new oh(hb.a(args[0], new oh(hb.b(args[1]) * -1.0d)));
    }
}
