/*
 * Computes the remainder of the first hb.b number by the second as an oh; a NaN input, an infinite
 * dividend or a zero divisor gives NaN.
 */
package com.google.android.gms.c.e;

import com.google.android.gms.common.internal.Preconditions;

/**
 * 用于执行求模计算的方法。
 */
public final class ModuloFunction extends hc {
    @Override
    protected final od<?> a(fl context, od<?>... args) {
        Preconditions.checkArgument(true);
        Preconditions.checkArgument(args.length == 2);
        double dividend = hb.b(args[0]);
        double divisor = hb.b(args[1]);
        if (!Double.isNaN(dividend)) {
            if (!Double.isNaN(divisor)) {
                if (Double.isInfinite(dividend) || divisor == 0.0d) {
                    return new oh(Double.NaN);
                }
                // A finite dividend over an infinite divisor comes back unchanged, e.g. 7 mod Inf
                // is 7.
                if (!Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
                    return new oh(dividend);
                }
                // A zero dividend is returned as it is, so -0.0 stays -0.0.
                if (dividend == 0.0d && divisor != 0.0d) {
                    if (!Double.isInfinite(divisor)) {
                        return new oh(dividend);
                    }
                }
                // Java's % keeps the dividend's sign: -7 % 3 gives -1.
                return new oh(dividend % divisor);
            }
        }
        return new oh(Double.NaN);
    }
}
