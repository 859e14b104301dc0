/*
 * Holds one protobuf-style message with a repeated dc field and four optional scalars, numbered 1
 * to 5 by their tags (tag = field number × 8 + wire type, e.g. 18 = field 2, type 2). The write
 * method and the size method visit the fields in the same order and skip nulls, so an unset field
 * adds nothing to either. The read method fills fields as tags arrive until it meets tag 0 or an
 * unknown tag that the superclass declines. equals and hashCode cover the same five fields plus L.
 */
package com.google.android.gms.c.e;

public final class db extends vq<db> {
  /**
   * Built lazily once, with a double check under the lock on vu.b; volatile lets other threads see
   * the finished array.
   */
  private static volatile db[] f;

  /**
   * Starts as the shared empty array rather than null, so the repeated field begins with zero
   * entries.
   */
  public dc[] a = dc.a();

  public String b = null;

  public Long c = null;

  public Long d = null;

  public Integer e = null;

  public static db[] a() {
    if (f == null) {
      synchronized (vu.b) {
        if (f == null) {
          f = new db[0];
        }
      }
    }
    return f;
  }

  public db() {
    L = null;
    M = -1;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof db)) {
      return false;
    }

    db other = (db) o;
    if (!vu.a(a, other.a)) {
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
    if (e == null) {
      if (other.e != null) {
        return false;
      }
    } else if (!e.equals(other.e)) {
      return false;
    }
    // An L that is null, or whose a() returns true, counts as absent, so it equals an other.L that
    // is null or also reports a() true.
    if (L != null && !L.a()) {
      return L.equals(other.L);
    }
    return other.L == null || other.L.a();
  }

  @Override
  public final int hashCode() {
    // Seeds with the class-name hash plus 527 (17 × 31) and folds in each field with factor 31;
    // null fields and an absent L add 0, matching equals.
    return (((((((getClass().getName().hashCode() + 527) * 31
        + vu.a(a)) * 31
        + (b == null ? 0 : b.hashCode())) * 31
        + (c == null ? 0 : c.hashCode())) * 31
        + (d == null ? 0 : d.hashCode())) * 31
        + (e == null ? 0 : e.hashCode())) * 31)
        + (L != null && !L.a() ? L.hashCode() : 0);
  }

  @Override
  public final void a(vo output) throws rj.c_2, vp {
    // Null entries are skipped here and in b(), so the written bytes and the computed size stay in
    // step.
    if (a != null && a.length > 0) {
      for (int i = 0; i < a.length; i++) {
        dc element = a[i];
        if (element != null) {
          output.a(1, element);
        }
      }
    }
    if (b != null) {
      output.a(2, b);
    }
    if (c != null) {
      output.b(3, c);
    }
    if (d != null) {
      output.b(4, d);
    }
    if (e != null) {
      output.a(5, e);
    }
    super.a(output);
  }

  @Override
  protected final int b() {
    // Adds one term per field, under exactly the conditions a(vo) uses to write it.
    int size = super.b();
    if (a != null && a.length > 0) {
      for (int i = 0; i < a.length; i++) {
        dc element = a[i];
        if (element != null) {
          size += vo.b(1, element);
        }
      }
    }
    if (b != null) {
      size += vo.b(2, b);
    }
    if (c != null) {
      size += vo.c(3, c);
    }
    if (d != null) {
      size += vo.c(4, d);
    }
    if (e != null) {
      size += vo.b(5, e);
    }
    return size;
  }

  @Override
  public final vw a(vm input) {
    while (true) {
      // A tag of 0 ends parsing and returns this.
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Placement of default does not matter in a switch; any tag not listed goes to super.a,
        // and a false result stops parsing.
        default: {
          if (!super.a(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Repeated message field: grow the array and read the run of consecutive entries.
          int alength = vz.a(input, 10);
          // With 2 existing entries and alength 3, newArray has 5 slots: the loop fills indexes 2
          // and 3, reading a tag after each, and index 4 is filled after the loop with no tag
          // read, leaving the next tag to the while loop.
          int i = a == null ? 0 : a.length;
          dc[] newArray = new dc[i + alength];
          if (i != 0) {
            System.arraycopy(a, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new dc();
            input.a(newArray[i]);
            input.a();
          }
          newArray[i] = new dc();
          input.a(newArray[i]);
          a = newArray;
          break;
        }
        case 18: {
          b = input.c();
          break;
        }
        case 24: {
          // Tags 24 and 32 are varints (wire type 0) for fields 3 and 4.
          c = input.e();
          break;
        }
        case 32: {
          d = input.e();
          break;
        }
        case 40: {
          // Tag 40 is field 5 as a varint, kept as an Integer.
          e = input.d();
          break;
        }
      }
    }
  }
}
