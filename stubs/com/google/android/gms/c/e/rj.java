package com.google.android.gms.c.e;

import java.io.IOException;

/**
 * Stand-in for protobuf-lite's CodedOutputStream (obfuscated as rj): the size of a lite message
 * field, and its OutOfSpaceException (c_2).
 */
public final class rj {
  public static int c(int field, cm.b_2 msg) {
    return vo.c(field << 3) + vo.c(msg.data.length) + msg.data.length;
  }

  public static final class c_2 extends IOException {
    public c_2() {
      super("Output array is full");
    }
  }
}
