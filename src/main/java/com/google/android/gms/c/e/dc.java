/*
 * Holds one protobuf-style message of five optional fields: two strings (tags 10 and 18), a Long
 * varint (24), a private Float (37) and a Double (41). Writing and sizing visit fields 1 to 5 in
 * order and skip nulls. Reading fills each field from its tag until it meets 0 or an unknown tag
 * that the superclass declines. equals and hashCode cover all five fields, the private f among
 * them, plus L.
 */
package com.google.android.gms.c.e;

public final class dc extends vq<dc> {
  /**
   * Shared empty array, built lazily once under the lock on vu.b.
   */
  private static volatile dc[] e;

  public String a = null;

  public String b = null;

  public Long c = null;

  /**
   * Private, so from outside the class only parsing tag 37 sets it; it still takes part in equals,
   * hashCode, write and size.
   */
  private Float f = null;

  public Double d = null;

  public static dc[] a() {
    if (e == null) {
      synchronized (vu.b) {
        if (e == null) {
          e = new dc[0];
        }
      }
    }
    return e;
  }

  public dc() {
    L = null;
    M = -1;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof dc)) {
      return false;
    }

    dc other = (dc) o;
    if (a == null) {
      if (other.a != null) {
        return false;
      }
    } else if (!a.equals(other.a)) {
      return false;
    }
    if (b == null) {
      if (other.b != null) {
        return false;
      }
    } else if (!b.equals(other.b)) {
      return false;
    }
    if (c == null) {
      if (other.c != null) {
        return false;
      }
    } else if (!c.equals(other.c)) {
      return false;
    }
    if (f == null) {
      if (other.f != null) {
        return false;
      }
    } else if (!f.equals(other.f)) {
      return false;
    }
    if (d == null) {
      if (other.d != null) {
        return false;
      }
    } else if (!d.equals(other.d)) {
      return false;
    }
    // A null L, or one whose a() is true, counts as absent on both sides.
    if (L != null && !L.a()) {
      return L.equals(other.L);
    }
    return other.L == null || other.L.a();
  }

  @Override
  public final int hashCode() {
    // Same 527 seed and factor 31 as db; null fields and an absent L add 0.
    return (((((((getClass().getName().hashCode() + 527) * 31
        + (a == null ? 0 : a.hashCode())) * 31
        + (b == null ? 0 : b.hashCode())) * 31
        + (c == null ? 0 : c.hashCode())) * 31
        + (f == null ? 0 : f.hashCode())) * 31
        + (d == null ? 0 : d.hashCode())) * 31)
        + (L != null && !L.a() ? L.hashCode() : 0);
  }

  @Override
  public final void a(vo output) throws rj.c_2, vp {
    if (a != null) {
      output.a(1, a);
    }
    if (b != null) {
      output.a(2, b);
    }
    if (c != null) {
      output.b(3, c);
    }
    if (f != null) {
      // f and d use fixed-width encodings, which is why b() adds constant byte counts for them.
      output.a(4, f);
    }
    if (d != null) {
      output.a(5, d);
    }
    super.a(output);
  }

  @Override
  protected final int b() {
    int size = super.b();
    if (a != null) {
      size += vo.b(1, a);
    }
    if (b != null) {
      size += vo.b(2, b);
    }
    if (c != null) {
      size += vo.c(3, c);
    }
    if (f != null) {
      // Tag plus a fixed 32-bit value.
      // The float takes tag 37 (field 4, wire type 5) followed by four bytes, so its size is
      // fixed: here the tag is one byte, making five bytes in total.
      size += vo.c(32) + 4;
    }
    if (d != null) {
      // Tag plus a fixed 64-bit value.
      // The double takes tag 41 (field 5, wire type 1) followed by eight bytes, nine bytes in
      // total.
      size += vo.c(40) + 8;
    }
    return size;
  }

  @Override
  public final vw a(vm input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // A tag not listed goes to super.a; a false result ends parsing.
        default: {
          if (!super.a(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          a = input.c();
          break;
        }
        case 18: {
          b = input.c();
          break;
        }
        case 24: {
          c = input.e();
          break;
        }
        case 37: {
          // Reads a raw 32-bit pattern and turns it into a float bit for bit, with no numeric
          // conversion.
          f = Float.intBitsToFloat(input.f());
          break;
        }
        case 41: {
          // Same for 64 bits: the long's bits become the double unchanged.
          d = Double.longBitsToDouble(input.g());
          break;
        }
      }
    }
  }
}
