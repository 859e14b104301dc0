package com.google.android.gms.c.e;

/**
 * Stand-in for protobuf-nano's WireFormatNano (obfuscated as vz): the empty defaults of repeated
 * fields, and the length of a run of one repeated field.
 */
public final class vz {
  public static final int[] a = new int[0];
  public static final long[] b = new long[0];
  public static final String[] c = new String[0];

  /**
   * Counts the fields with this tag in a row, starting with the one whose tag was just read, and
   * leaves the input where it was.
   */
  public static int a(vm input, int tag) {
    int start = input.i();
    int count = 1;
    input.skipField(tag);
    while (input.a() == tag) {
      input.skipField(tag);
      count++;
    }
    input.e(start);
    return count;
  }
}
