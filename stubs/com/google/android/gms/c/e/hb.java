package com.google.android.gms.c.e;

import java.math.BigDecimal;

/**
 * Stand-in for the Tag Manager runtime's value conversions (obfuscated as hb), in the manner of
 * JavaScript: to number (b), to integer (c), to string (d), and numeric addition (a).
 */
public final class hb {
  public static double b(od<?> value) {
    Object v = value.b();
    if (v instanceof Double) {
      return (Double) v;
    }
    if (v instanceof String) {
      String s = ((String) v).trim();
      try {
        return s.isEmpty() ? 0 : Double.parseDouble(s);
      } catch (NumberFormatException e) {
        return Double.NaN;
      }
    }
    return Double.NaN;
  }

  public static double c(od<?> value) {
    double n = b(value);
    if (Double.isNaN(n)) {
      return 0;
    }
    return Double.isInfinite(n) ? n : n < 0 ? Math.ceil(n) : Math.floor(n);
  }

  public static String d(od<?> value) {
    Object v = value.b();
    if (v instanceof Double) {
      double n = (Double) v;
      // Whole numbers print without a fraction, as in JavaScript.
      if (n == Math.rint(n) && Math.abs(n) < 1e21) {
        return new BigDecimal(n).toPlainString();
      }
    }
    return String.valueOf(v);
  }

  public static double a(od<?> x, od<?> y) {
    return b(x) + b(y);
  }
}
