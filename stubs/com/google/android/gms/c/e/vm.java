package com.google.android.gms.c.e;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for Play services' protobuf-nano CodedInputByteBufferNano (obfuscated as vm): reads the
 * protobuf wire format from a byte array. Malformed or truncated input raises vv.
 */
public final class vm {
  private final byte[] buf;
  private int pos;
  private int limit;
  private int lastTag;

  public vm(byte[] buf) {
    this.buf = buf;
    limit = buf.length;
  }

  /** Reads a tag; 0 means the end of the input or of the current limit. */
  public int a() {
    if (pos == limit) {
      return lastTag = 0;
    }
    lastTag = d();
    if (lastTag >>> 3 == 0) {
      throw new vv("Invalid tag " + lastTag);
    }
    return lastTag;
  }

  public boolean b() {
    return e() != 0;
  }

  public String c() {
    return new String(raw(d()), StandardCharsets.UTF_8);
  }

  public int d() {
    return (int) e();
  }

  public long e() {
    long value = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = buf[skip(1)];
      value |= (long) (b & 0x7f) << shift;
      if (b >= 0) {
        return value;
      }
    }
    throw new vv("Malformed varint");
  }

  public int f() {
    return (int) fixed(4);
  }

  public long g() {
    return fixed(8);
  }

  /** Reads a length-delimited message into msg; it must end at its length. */
  public void a(vw msg) {
    int old = c(d());
    // No nesting depth is counted here; protobuf-nano throws once messages nest past 64 levels.
    msg.a(this);
    if (lastTag != 0) {
      throw new vv("Message ended with tag " + lastTag);
    }
    d(old);
  }

  /** Reads a length-delimited protobuf-lite message with its parser. */
  public <T> T a(sc.Parser<T> parser) {
    return parser.parseFrom(raw(d()));
  }

  /** Limits reading to the next length bytes; returns the limit to restore with d(int). */
  public int c(int length) {
    int old = limit;
    skip(length);
    limit = pos;
    pos -= length;
    return old;
  }

  public void d(int oldLimit) {
    limit = oldLimit;
  }

  public void e(int position) {
    pos = position;
  }

  public int h() {
    return limit - pos;
  }

  public int i() {
    return pos;
  }

  /** Skips the value of the field whose tag was just read; false for an end-group tag. */
  boolean skipField(int tag) {
    switch (tag & 7) {
      case 0:
        e();
        return true;
      case 1:
        skip(8);
        return true;
      case 2:
        skip(d());
        return true;
      case 3:
        int t;
        do {
          t = a();
        } while (t != 0 && skipField(t));
        if (t != ((tag & ~7) | 4)) {
          throw new vv("Group " + (tag >>> 3) + " not ended");
        }
        return true;
      case 4:
        return false;
      case 5:
        skip(4);
        return true;
      default:
        throw new vv("Invalid wire type " + (tag & 7));
    }
  }

  byte[] since(int start) {
    return Arrays.copyOfRange(buf, start, pos);
  }

  private byte[] raw(int length) {
    int start = skip(length);
    return Arrays.copyOfRange(buf, start, pos);
  }

  private long fixed(int length) {
    int start = skip(length);
    long value = 0;
    for (int i = length - 1; i >= 0; i--) {
      value = (value << 8) | (buf[start + i] & 0xff);
    }
    return value;
  }

  /** Moves past length bytes within the limit and returns where they start. */
  private int skip(int length) {
    if (length < 0) {
      throw new vv("Negative length " + length);
    }
    if (length > limit - pos) {
      throw new vv("Truncated message");
    }
    pos += length;
    return pos - length;
  }
}
