package com.google.android.gms.c.e;

import java.util.Arrays;

/**
 * Stand-in for the protobuf-lite file class cm, whose message b_2 (de field 44) is not in the
 * sources: a b_2 keeps its encoded fields, and merging appends them, as the wire format merges.
 */
public final class cm {
  public static final class b_2 extends sc {
    final byte[] data;

    b_2(byte[] data) {
      this.data = data;
    }

    public static sc.Parser<b_2> b() {
      return b_2::new;
    }

    public a_2 g() {
      return new a_2(data);
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof b_2 && Arrays.equals(data, ((b_2) o).data);
    }

    @Override
    public int hashCode() {
      return Arrays.hashCode(data);
    }

    /** Builder of b_2. */
    public static final class a_2 extends sc.a_2 {
      private byte[] data;

      a_2(byte[] data) {
        this.data = data;
      }

      public a_2 a(b_2 other) {
        data = Arrays.copyOf(data, data.length + other.data.length);
        System.arraycopy(other.data, 0, data, data.length - other.data.length, other.data.length);
        return this;
      }

      public sc d() {
        return new b_2(data);
      }
    }
  }
}
