/*
 * Multiplies the two hb.b numbers into an oh, settling the NaN and infinity cases by hand before
 * it falls back to plain multiplication.
 */
package com.google.android.gms.c.e;

import com.google.android.gms.common.internal.Preconditions;

/**
 * 用于执行乘法运算的方法。
 */
public final class MultiplyFunction extends hc {
    @Override
    protected final od<?> a(fl context, od<?>... args) {
        Preconditions.checkArgument(true);
        Preconditions.checkArgument(args.length == 2);
        double left = hb.b(args[0]);
        double right = hb.b(args[1]);
        if (Double.isNaN(left) || Double.isNaN(right)) {
            return new oh(Double.NaN);
        }
        // Infinity times zero is NaN, in either order.
        if (Double.isInfinite(left) && right == 0.0d) {
            return new oh(Double.NaN);
        }
        if (left == 0.0d && Double.isInfinite(right)) {
            return new oh(Double.NaN);
        }
        // With zero operands ruled out above, any infinite operand gives an infinity signed by XOR
        // of the two signs: -Inf * 2 gives -Inf, and -3 * -Inf gives +Inf.
        if (Double.isInfinite(left) || Double.isInfinite(right)) {
            boolean negativeLeft = true;
            if (Double.compare(left, 0.0d) >= 0) {
                negativeLeft = false;
            }
            boolean negativeRight = Double.compare(right, 0.0d) < 0;
            return new oh(negativeLeft ^ negativeRight ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
        }
        return new oh(left * right);
    }
}
