package com.google.android.gms.c.e;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Play services' protobuf-nano CodedOutputByteBufferNano (obfuscated as vo): writes
 * the protobuf wire format into a fixed byte array (vp when it is full) and computes field sizes.
 */
public final class vo {
  private final byte[] buf;
  private int pos;

  public vo(byte[] buf) {
    this.buf = buf;
  }

  public void a(int field, int value) throws vp {
    b(field, (long) value);
  }

  public void b(int field, long value) throws vp {
    c(field, 0);
    varint(value);
  }

  public void a(int field, long value) throws vp {
    b(field, value);
  }

  public void a(int field, boolean value) throws vp {
    b(field, value ? 1L : 0L);
  }

  public void a(int field, String value) throws vp {
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    c(field, 2);
    b(bytes.length);
    raw(bytes);
  }

  public void a(int field, float value) throws vp {
    c(field, 5);
    fixed(Float.floatToIntBits(value), 4);
  }

  public void a(int field, double value) throws vp {
    c(field, 1);
    fixed(Double.doubleToLongBits(value), 8);
  }

  public void a(int field, vw msg) throws rj.c_2, vp {
    c(field, 2);
    // Recomputes and stores the size on every write; protobuf-nano writes the cached size once one
    // is set.
    b(msg.M = msg.b());
    msg.a(this);
  }

  /** Writes a protobuf-lite message; its own out-of-space error is rj.c_2. */
  public void a(int field, cm.b_2 msg) throws rj.c_2, vp {
    if (rj.c(field, msg) > buf.length - pos) {
      throw new rj.c_2();
    }
    c(field, 2);
    b(msg.data.length);
    raw(msg.data);
  }

  public void c(int field, int wireType) throws vp {
    b((field << 3) | wireType);
  }

  /** Writes an int as an unsigned varint. */
  public void b(int value) throws vp {
    varint(value & 0xffffffffL);
  }

  void raw(byte[] bytes) throws vp {
    if (bytes.length > buf.length - pos) {
      throw new vp();
    }
    System.arraycopy(bytes, 0, buf, pos, bytes.length);
    pos += bytes.length;
  }

  private void varint(long value) throws vp {
    while ((value & ~0x7fL) != 0) {
      put((int) value & 0x7f | 0x80);
      value >>>= 7;
    }
    put((int) value);
  }

  private void fixed(long value, int length) throws vp {
    for (int i = 0; i < length; i++) {
      put((int) (value >>> (8 * i)));
    }
  }

  private void put(int b) throws vp {
    if (pos == buf.length) {
      throw new vp();
    }
    buf[pos++] = (byte) b;
  }

  /** Size of an int as an int32 value: a negative one takes ten bytes. */
  public static int a(int value) {
    return a((long) value);
  }

  public static int a(long value) {
    int size = 1;
    while ((value >>>= 7) != 0) {
      size++;
    }
    return size;
  }

  public static int a(String value) {
    int length = value.getBytes(StandardCharsets.UTF_8).length;
    return c(length) + length;
  }

  /** Size of an int as an unsigned varint, as tags and lengths are written. */
  public static int c(int value) {
    return a(value & 0xffffffffL);
  }

  public static int b(int field, int value) {
    return c(field << 3) + a(value);
  }

  public static int c(int field, long value) {
    return c(field << 3) + a(value);
  }

  public static int b(int field, String value) {
    return c(field << 3) + a(value);
  }

  public static int b(int field, vw msg) {
    int size = msg.M = msg.b();
    return c(field << 3) + c(size) + size;
  }
}
