/*
 * A message with an optional Integer field 1 and a repeated long field 2, following the same
 * equals, hashing, write, size and read pattern as df; c caches the shared empty array that a()
 * hands out.
 */
package com.google.android.gms.c.e;

public final class dg extends vq<dg> {
  private static volatile dg[] c;
  public Integer a;

  public long[] b;

  /**
   * Double-checked lazy creation: c is volatile and rechecked under the lock on vu.b, so
   * concurrent callers all receive the same zero-length array.
   */
  public static dg[] a() {
    if (c == null) {
      synchronized (vu.b) {
        if (c == null) {
          c = new dg[0];
        }
      }
    }
    return c;
  }

  public dg() {
    a = null;
    b = vz.b;
    L = null;
    M = -1;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof dg)) {
      return false;
    }
    dg other = (dg) o;
    if (a == null) {
      if (other.a != null) {
        return false;
      }
    } else if (!a.equals(other.a)) {
      return false;
    }
    if (!vu.a(b, other.b)) {
      return false;
    }
    if (L == null || L.a()) {
      return other.L == null || other.L.a();
    }
    return L.equals(other.L);
  }

  @Override
  public final int hashCode() {
    int result = getClass().getName().hashCode() + 527;
    result = 31 * result + (a == null ? 0 : a.hashCode());
    result = 31 * result + vu.a(b);
    result = 31 * result + ((L == null || L.a()) ? 0 : L.hashCode());
    return result;
  }

  @Override
  public final void a(vo output)
      throws rj.c_2, vp {
    // Field 1 is written whenever it is non-null, including a value of 0, because the test is for
    // null rather than for zero.
    if (a != null) {
      output.a(1, a.intValue());
    }
    if (b != null && b.length > 0) {
      for (int i = 0; i < b.length; ++i) {
        output.b(2, b[i]);
      }
    }
    super.a(output);
  }

  @Override
  protected final int b() {
    int size = super.b();
    {
      if (a != null) {
        size += vo.b(1, a.intValue());
      }
    }
    {
      if (b != null && b.length > 0) {
        int bSize = 0;
        for (int i = 0; i < b.length; ++i) {
          bSize += vo.a(b[i]);
        }
        size += bSize;
        // One added per element on top of the value sizes, matching the per-element writes of
        // field 2.
        size += 1 * b.length;
      }
    }
    return size;
  }

  @Override
  public final vw a(vm input) {
    // Reads tagged fields until end of input or a tag the base class rejects.
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!super.a(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          // The int read is autoboxed into the Integer field; a later tag 8 overwrites it, so the
          // last occurrence wins.
          a = input.d();
          break;
        }
        case 18: {
          // Packed values: count them first, then rewind and read.
          int length = input.c(input.d());
          int i = input.i();
          int count = 0;
          while (input.h() > 0) {
            input.e();
            ++count;
          }
          input.e(i);
          // Both the packed tag 18 and the per-entry tag 16 append to b, so mixing them in one
          // input yields every value in arrival order.
          int j = b == null ? 0 : b.length;
          long[] newArray = new long[j + count];
          if (j != 0) {
            System.arraycopy(b, 0, newArray, 0, j);
          }
          for (; j < newArray.length; ++j) {
            newArray[j] = input.e();
          }
          b = newArray;
          input.d(length);
          break;
        }
        case 16: {
          int j = vz.a(input, 16);
          int k = b == null ? 0 : b.length;
          long[] newArray = new long[k + j];
          if (k != 0) {
            System.arraycopy(b, 0, newArray, 0, k);
          }
          for (; k < newArray.length - 1; ++k) {
            newArray[k] = input.e();
            input.a();
          }
          newArray[k] = input.e();
          b = newArray;
          break;
        }
      }
    }
  }
}
