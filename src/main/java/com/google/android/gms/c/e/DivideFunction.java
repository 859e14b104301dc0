/*
 * Divides the first hb.b number by the second and wraps the result in an oh, settling every
 * special case by explicit sign rules before it falls back to plain division.
 */
package com.google.android.gms.c.e;

import com.google.android.gms.common.internal.Preconditions;

/**
 * 用于执行除法运算的方法。
 */
public final class DivideFunction extends hc {
    @Override
    protected final od<?> a(fl context, od<?>... args) {
        Preconditions.checkArgument(true);
        Preconditions.checkArgument(args.length == 2);
        double dividend = hb.b(args[0]);
        double divisor = hb.b(args[1]);
        if (Double.isNaN(dividend) || Double.isNaN(divisor)) {
            return new oh(Double.NaN);
        }
        // Infinity divided by infinity is NaN, whatever the signs.
        if (Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
            return new oh(Double.NaN);
        }
        boolean negativeDividend = false;
        // Double.compare ranks -0.0 below 0.0, so a negative zero counts as negative in every sign
        // rule below.
        if (Double.compare(dividend, 0.0d) < 0) {
            negativeDividend = true;
        }
        boolean negativeDivisor = Double.compare(divisor, 0.0d) < 0;
        // An infinite dividend over a finite divisor gives an infinity signed by XOR: -Inf / 2
        // gives -Inf, and -Inf / -0.0 gives +Inf.
        if (Double.isInfinite(dividend) && !Double.isInfinite(divisor)) {
            if (negativeDividend ^ negativeDivisor) {
                dividend = Double.NEGATIVE_INFINITY;
            } else {
                dividend = Double.POSITIVE_INFINITY;
            }
            return new oh(dividend);
        } else if (!Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
            if (negativeDividend ^ negativeDivisor) {
                dividend = -0.0d;
            } else {
                dividend = 0.0d;
            }
            return new oh(dividend);
        } else if (dividend == 0.0d) {
            if (divisor == 0.0d) {
                return new oh(Double.NaN);
            }
            if (negativeDividend ^ negativeDivisor) {
                dividend = -0.0d;
            } else {
                dividend = 0.0d;
            }
            return new oh(dividend);
        } else if (Double.isInfinite(dividend) || dividend == 0.0d || divisor != 0.0d) {
            return new oh(dividend / divisor);
        } else {
            // Only a finite non-zero dividend over a zero divisor arrives here: 5 / -0.0 gives
            // -Inf.
            if (negativeDividend ^ negativeDivisor) {
                dividend = Double.NEGATIVE_INFINITY;
            } else {
                dividend = Double.POSITIVE_INFINITY;
            }
            return new oh(dividend);
        }
    }
}
