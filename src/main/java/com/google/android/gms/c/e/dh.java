/*
 * A message of six optional scalar fields numbered 1 to 6: two Longs, two Strings, a Float and a
 * Double. Each boxed field stays null until set, and null means the field is skipped when writing,
 * adds nothing to the size, and compares equal only to another null. f caches the shared empty
 * array that a() hands out.
 */
package com.google.android.gms.c.e;

public final class dh extends vq<dh> {
  private static volatile dh[] f;
  public Long a;

  public String b;

  public String c;

  public Long d;

  private Float g;

  public Double e;

  /**
   * Same double-checked creation under vu.b as in dg; the volatile field lets other threads see
   * the published array.
   */
  public static dh[] a() {
    if (f == null) {
      synchronized (vu.b) {
        if (f == null) {
          f = new dh[0];
        }
      }
    }
    return f;
  }

  public dh() {
    a = null;
    b = null;
    c = null;
    d = null;
    g = null;
    e = null;
    L = null;
    M = -1;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof dh)) {
      return false;
    }
    dh other = (dh) o;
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
    if (d == null) {
      if (other.d != null) {
        return false;
      }
    } else if (!d.equals(other.d)) {
      return false;
    }
    // Float.equals compares bit patterns, so NaN equals NaN and 0.0f differs from -0.0f here,
    // unlike the == operator; Double.equals below behaves the same way.
    if (g == null) {
      if (other.g != null) {
        return false;
      }
    } else if (!g.equals(other.g)) {
      return false;
    }
    if (e == null) {
      if (other.e != null) {
        return false;
      }
    } else if (!e.equals(other.e)) {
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
    result = 31 * result + (b == null ? 0 : b.hashCode());
    result = 31 * result + (c == null ? 0 : c.hashCode());
    result = 31 * result + (d == null ? 0 : d.hashCode());
    result = 31 * result + (g == null ? 0 : g.hashCode());
    result = 31 * result + (e == null ? 0 : e.hashCode());
    result = 31 * result + ((L == null || L.a()) ? 0 : L.hashCode());
    return result;
  }

  @Override
  public final void a(vo output)
      throws rj.c_2, vp {
    if (a != null) {
      output.b(1, a.longValue());
    }
    if (b != null) {
      output.a(2, b);
    }
    if (c != null) {
      output.a(3, c);
    }
    if (d != null) {
      output.b(4, d.longValue());
    }
    if (g != null) {
      output.a(5, g.floatValue());
    }
    if (e != null) {
      output.a(6, e.doubleValue());
    }
    super.a(output);
  }

  @Override
  protected final int b() {
    int size = super.b();
    {
      if (a != null) {
        size += vo.c(1, a.longValue());
      }
    }
    {
      if (b != null) {
        size += vo.b(2, b);
      }
    }
    {
      if (c != null) {
        size += vo.b(3, c);
      }
    }
    {
      if (d != null) {
        size += vo.c(4, d.longValue());
      }
    }
    {
      if (g != null) {
        // Float.SIZE / 8 is 32 / 8 = 4 bytes of value, added after the size vo.c(40) returns.
        size += vo.c(40);
        size += Float.SIZE / 8;
      }
    }
    {
      if (e != null) {
        size += vo.c(48);
        // Double.SIZE / 8 is 64 / 8 = 8 bytes of value.
        size += Double.SIZE / 8;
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
          // The long read is boxed into a; a repeated tag overwrites it, so the last value wins.
          a = input.e();
          break;
        }
        case 18: {
          b = input.c();
          break;
        }
        case 26: {
          c = input.c();
          break;
        }
        case 32: {
          d = input.e();
          break;
        }
        case 45: {
          // The 32 bits from input.f() are reinterpreted by Float.intBitsToFloat, not converted
          // numerically; tag 45 is 5 * 8 + 5, while b() passes 40 = 5 * 8 for the same field.
          g = Float.intBitsToFloat(input.f());
          break;
        }
        case 49: {
          // Likewise the 64 bits from input.g() become a double through Double.longBitsToDouble;
          // 49 is 6 * 8 + 1.
          e = Double.longBitsToDouble(input.g());
          break;
        }
      }
    }
  }
}
