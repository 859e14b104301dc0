package com.google.android.gms.c.e;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for protobuf-nano's FieldArray (obfuscated as vs), the type of vq.L: the unknown
 * fields, kept as their wire bytes (tag and value) in the order read.
 */
public final class vs {
  private final ByteArrayOutputStream data = new ByteArrayOutputStream();

  /**
   * Read order is kept here; protobuf-nano groups unknown fields by field number.
   */
  void add(int tag, byte[] value) {
    for (; (tag & ~0x7f) != 0; tag >>>= 7) {
      data.write(tag & 0x7f | 0x80);
    }
    data.write(tag);
    data.writeBytes(value);
  }

  byte[] bytes() {
    return data.toByteArray();
  }

  public boolean a() {
    return data.size() == 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof vs && Arrays.equals(bytes(), ((vs) o).bytes());
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes());
  }
}
