/*
 * Holds four repeated fields, numbered 1 to 4: two long arrays (a, b) and arrays of da and dg
 * elements (c, d), with equality, hashing, writing, size and reading built over them. a(vo) writes
 * the fields in number order and then calls the base class, and b() sums sizes in that same order,
 * so a change to one must be mirrored in the other. a(vm) appends parsed values to whatever the
 * arrays already hold, so parsing into a used instance concatenates rather than replaces.
 */
package com.google.android.gms.c.e;

public final class df extends vq<df> {
  public long[] a;

  public long[] b;

  public da[] c;

  public dg[] d;

  /**
   * Arrays start from shared values rather than null; d comes from dg.a(), one lazily created
   * zero-length array, so the write and size loops skip it until parsing replaces it.
   */
  public df() {
    a = vz.b;
    b = vz.b;
    c = da.a();
    d = dg.a();
    L = null;
    M = -1;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof df)) {
      return false;
    }
    df other = (df) o;
    if (!vu.a(a, other.a)) {
      return false;
    }
    if (!vu.a(b, other.b)) {
      return false;
    }
    if (!vu.a(c, other.c)) {
      return false;
    }
    if (!vu.a(d, other.d)) {
      return false;
    }
    // L counts as absent when null or when its a() returns true, so an instance with a null L
    // equals one whose L reports true there.
    if (L == null || L.a()) {
      return other.L == null || other.L.a();
    }
    return L.equals(other.L);
  }

  @Override
  public final int hashCode() {
    // Seeded with the class name hash plus 527 and folded by 31 per field; L adds 0 under the same
    // absence rule as equals, so equal instances hash alike.
    int result = getClass().getName().hashCode() + 527;
    result = 31 * result + vu.a(a);
    result = 31 * result + vu.a(b);
    result = 31 * result + vu.a(c);
    result = 31 * result + vu.a(d);
    result = 31 * result + ((L == null || L.a()) ? 0 : L.hashCode());
    return result;
  }

  @Override
  public final void a(vo output)
      throws rj.c_2, vp {
    if (a != null && a.length > 0) {
      for (int i = 0; i < a.length; ++i) {
        output.a(1, a[i]);
      }
    }
    if (b != null && b.length > 0) {
      for (int i = 0; i < b.length; ++i) {
        output.a(2, b[i]);
      }
    }
    // Null slots in c, and in d below, are skipped; b() skips them the same way, so the counted
    // size matches what is written.
    if (c != null && c.length > 0) {
      for (int i = 0; i < c.length; ++i) {
        da element = c[i];
        if (element != null) {
          output.a(3, element);
        }
      }
    }
    if (d != null && d.length > 0) {
      for (int i = 0; i < d.length; ++i) {
        dg element = d[i];
        if (element != null) {
          output.a(4, element);
        }
      }
    }
    super.a(output);
  }

  @Override
  protected final int b() {
    int size = super.b();
    {
      if (a != null && a.length > 0) {
        int aSize = 0;
        for (int i = 0; i < a.length; ++i) {
          aSize += vo.a(a[i]);
        }
        size += aSize;
        // Adds one per element on top of the value sizes, one for each separate per-element write
        // in a(vo).
        size += 1 * a.length;
      }
    }
    {
      if (b != null && b.length > 0) {
        int bSize = 0;
        for (int i = 0; i < b.length; ++i) {
          bSize += vo.a(b[i]);
        }
        size += bSize;
        size += 1 * b.length;
      }
    }
    {
      if (c != null && c.length > 0) {
        for (int i = 0; i < c.length; ++i) {
          da element = c[i];
          if (element != null) {
            size += vo.b(3, element);
          }
        }
      }
    }
    {
      if (d != null && d.length > 0) {
        for (int i = 0; i < d.length; ++i) {
          dg element = d[i];
          if (element != null) {
            size += vo.b(4, element);
          }
        }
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
        case 10: {
          // Packed values: count them first, then rewind and read.
          int length = input.c(input.d());
          // The mark from i() lets e(i) go back after the counting pass, so the same values are
          // read again into an exactly sized array; d(length) then receives what c() returned.
          int i = input.i();
          int count = 0;
          while (input.h() > 0) {
            input.e();
            ++count;
          }
          input.e(i);
          // New values follow existing ones: with a holding 2 values and 3 counted, the new array
          // has 5 slots, 0-1 copied and 2-4 filled.
          int j = a == null ? 0 : a.length;
          long[] newArray = new long[j + count];
          if (j != 0) {
            System.arraycopy(a, 0, newArray, 0, j);
          }
          for (; j < newArray.length; ++j) {
            newArray[j] = input.e();
          }
          a = newArray;
          input.d(length);
          break;
        }
        case 8: {
          // The result of vz.a(input, 8) sets how many entries are read; each but the last is
          // followed by input.a(), the call that yields tags at the loop top, while the last
          // leaves that call to the outer loop. Example: 3 on an empty a reads slots 0 and 1 with
          // a tag call after each, then slot 2 alone.
          int j = vz.a(input, 8);
          int k = a == null ? 0 : a.length;
          long[] newArray = new long[k + j];
          if (k != 0) {
            System.arraycopy(a, 0, newArray, 0, k);
          }
          for (; k < newArray.length - 1; ++k) {
            newArray[k] = input.e();
            input.a();
          }
          newArray[k] = input.e();
          a = newArray;
          break;
        }
        case 18: {
          int length = input.c(input.d());
          int i = input.i();
          int count = 0;
          while (input.h() > 0) {
            input.e();
            ++count;
          }
          input.e(i);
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
        case 26: {
          int j = vz.a(input, 26);
          int k = c == null ? 0 : c.length;
          da[] newArray = new da[k + j];
          if (k != 0) {
            System.arraycopy(c, 0, newArray, 0, k);
          }
          for (; k < newArray.length - 1; ++k) {
            newArray[k] = new da();
            input.a(newArray[k]);
            input.a();
          }
          newArray[k] = new da();
          input.a(newArray[k]);
          c = newArray;
          break;
        }
        case 34: {
          // Here k is the count and l the existing length, the reverse of the cases above; k + l
          // sizes the array the same way.
          int k = vz.a(input, 34);
          int l = d == null ? 0 : d.length;
          dg[] newArray = new dg[k + l];
          if (l != 0) {
            System.arraycopy(d, 0, newArray, 0, l);
          }
          for (; l < newArray.length - 1; ++l) {
            newArray[l] = new dg();
            input.a(newArray[l]);
            input.a();
          }
          newArray[l] = new dg();
          input.a(newArray[l]);
          d = newArray;
          break;
        }
      }
    }
  }
}
