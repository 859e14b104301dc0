package com.google.android.gms.c.e;

import java.util.Arrays;

/**
 * Stand-in for protobuf-nano's InternalNano (obfuscated as vu): the lock for the messages' shared
 * empty arrays, and equality and hash of repeated fields, where null and empty are the same and
 * null elements (never written) are left out.
 */
public final class vu {
  public static final Object b = new Object();

  public static boolean a(int[] x, int[] y) {
    return x == null || x.length == 0 ? y == null || y.length == 0 : Arrays.equals(x, y);
  }

  public static boolean a(long[] x, long[] y) {
    return x == null || x.length == 0 ? y == null || y.length == 0 : Arrays.equals(x, y);
  }

  public static boolean a(Object[] x, Object[] y) {
    return Arrays.equals(present(x), present(y));
  }

  public static int a(int[] x) {
    return x == null || x.length == 0 ? 0 : Arrays.hashCode(x);
  }

  public static int a(long[] x) {
    return x == null || x.length == 0 ? 0 : Arrays.hashCode(x);
  }

  public static int a(Object[] x) {
    return Arrays.hashCode(present(x));
  }

  private static Object[] present(Object[] x) {
    return x == null ? new Object[0] : Arrays.stream(x).filter(e -> e != null).toArray();
  }
}
