package com.google.android.gms.c.e;

import java.io.IOException;

/**
 * Stand-in for protobuf-nano's CodedOutputByteBufferNano.OutOfSpaceException (obfuscated as vp):
 * vo raises it when its array is full.
 */
public final class vp extends IOException {
  public vp() {
    super("Output array is full");
  }
}
