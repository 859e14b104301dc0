/*
 * Wraps one nested message type, a_2, holding four repeated int fields (1, 2, 3, 5) and three int
 * fields (4, 6, 7). a_2 follows the same cycle as its sibling classes: equals and hashCode cover
 * every field plus L, a(vo) writes fields in number order before calling the base class, b() sums
 * the matching sizes, and a(vm) parses until tag 0 or a tag the base class turns down. Every
 * repeated field accepts both a packed and a per-entry tag and appends to its existing contents,
 * while each int field is overwritten by every occurrence.
 */
package com.google.android.gms.c.e;

public final class di {
  public static final class a_2 extends vq<a_2> {
    public static final vr<mq, a_2> a =
        new vr<mq, a_2>(a_2.class);

    public int[] b;
    public int[] c;
    public int[] d;
    private int h;
    public int[] e;
    public int f;
    private int i;
    private static final a_2[] g = new a_2[0];

    /**
     * Repeated fields start at vz.a and the three ints at 0; since 0 is never written, a zero int
     * cannot be told apart from an absent one after a write and read.
     */
    public a_2() {
      b = vz.a;
      c = vz.a;
      d = vz.a;
      h = 0;
      e = vz.a;
      f = 0;
      i = 0;
      L = null;
      M = -1;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof a_2)) {
        return false;
      }
      a_2 other = (a_2) o;
      if (!vu.a(b, other.b)) {
        return false;
      }
      if (!vu.a(c, other.c)) {
        return false;
      }
      if (!vu.a(d, other.d)) {
        return false;
      }
      // h, f and i are primitives, so they are compared with != rather than by a null-aware check.
      if (h != other.h) {
        return false;
      }
      if (!vu.a(e, other.e)) {
        return false;
      }
      if (f != other.f) {
        return false;
      }
      if (i != other.i) {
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
      result = 31 * result + vu.a(b);
      result = 31 * result + vu.a(c);
      result = 31 * result + vu.a(d);
      result = 31 * result + h;
      result = 31 * result + vu.a(e);
      result = 31 * result + f;
      result = 31 * result + i;
      result = 31 * result + ((L == null || L.a()) ? 0 : L.hashCode());
      return result;
    }

    @Override
    public final void a(vo output) throws rj.c_2, vp {
      if (b != null && b.length > 0) {
        // This loop variable i shadows the field i, as do the locals in b() and a(vm), which is
        // why field 7 is reached as this.i; renaming either changes which one is meant.
        for (int i = 0; i < b.length; ++i) {
          output.a(1, b[i]);
        }
      }
      if (c != null && c.length > 0) {
        for (int i = 0; i < c.length; ++i) {
          output.a(2, c[i]);
        }
      }
      if (d != null && d.length > 0) {
        for (int i = 0; i < d.length; ++i) {
          output.a(3, d[i]);
        }
      }
      // Int fields are written only when non-zero, and b() uses the same test so the sizes agree.
      if (h != 0) {
        output.a(4, h);
      }
      if (e != null && e.length > 0) {
        for (int i = 0; i < e.length; ++i) {
          output.a(5, e[i]);
        }
      }
      if (f != 0) {
        output.a(6, f);
      }
      if (this.i != 0) {
        output.a(7, this.i);
      }
      super.a(output);
    }

    @Override
    protected final int b() {
      int size = super.b();
      {
        if (b != null && b.length > 0) {
          int bSize = 0;
          for (int i = 0; i < b.length; ++i) {
            bSize += vo.a(b[i]);
          }
          size += bSize;
          // One added per element on top of the value sizes, one for each per-element write in
          // a(vo).
          size += 1 * b.length;
        }
      }
      {
        if (c != null && c.length > 0) {
          int cSize = 0;
          for (int i = 0; i < c.length; ++i) {
            cSize += vo.a(c[i]);
          }
          size += cSize;
          size += 1 * c.length;
        }
      }
      {
        if (d != null && d.length > 0) {
          int dSize = 0;
          for (int i = 0; i < d.length; ++i) {
            dSize += vo.a(d[i]);
          }
          size += dSize;
          size += 1 * d.length;
        }
      }
      {
        if (h != 0) {
          size += vo.b(4, h);
        }
      }
      {
        if (e != null && e.length > 0) {
          int eSize = 0;
          for (int i = 0; i < e.length; ++i) {
            eSize += vo.a(e[i]);
          }
          size += eSize;
          size += 1 * e.length;
        }
      }
      {
        if (f != 0) {
          size += vo.b(6, f);
        }
      }
      {
        if (this.i != 0) {
          size += vo.b(7, this.i);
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
            // The result of vz.a(input, 8) sets how many entries are read; all but the last are
            // followed by input.a(), and the last leaves that call to the outer loop. Example: b
            // holding 1 value and a result of 2 gives 3 slots: slot 0 copied, slot 1 read then a
            // tag call, slot 2 read alone.
            int j = vz.a(input, 8);
            int k = b == null ? 0 : b.length;
            int[] newArray = new int[k + j];
            if (k != 0) {
              System.arraycopy(b, 0, newArray, 0, k);
            }
            for (; k < newArray.length - 1; ++k) {
              newArray[k] = input.d();
              input.a();
            }
            newArray[k] = input.d();
            b = newArray;
            break;
          }
          case 10: {
            // Packed values: count them first, then rewind and read.
            int length = input.c(input.d());
            // The first pass only counts values until h() reaches 0, e(i) goes back to this mark,
            // and the second pass fills an array of old length plus count; d(length) then receives
            // what c() returned.
            int i = input.i();
            int count = 0;
            while (input.h() > 0) {
              input.d();
              ++count;
            }
            input.e(i);
            int j = b == null ? 0 : b.length;
            int[] newArray = new int[j + count];
            if (j != 0) {
              System.arraycopy(b, 0, newArray, 0, j);
            }
            for (; j < newArray.length; ++j) {
              newArray[j] = input.d();
            }
            b = newArray;
            input.d(length);
            break;
          }
          case 16: {
            int j = vz.a(input, 16);
            int k = c == null ? 0 : c.length;
            int[] newArray = new int[k + j];
            if (k != 0) {
              System.arraycopy(c, 0, newArray, 0, k);
            }
            for (; k < newArray.length - 1; ++k) {
              newArray[k] = input.d();
              input.a();
            }
            newArray[k] = input.d();
            c = newArray;
            break;
          }
          case 18: {
            // Each packed tag is its field's per-entry tag plus 2: 10 and 8, 18 and 16, 26 and 24,
            // 42 and 40, so 18 is 2 * 8 + 2.
            int length = input.c(input.d());
            int i = input.i();
            int count = 0;
            while (input.h() > 0) {
              input.d();
              ++count;
            }
            input.e(i);
            int j = c == null ? 0 : c.length;
            int[] newArray = new int[j + count];
            if (j != 0) {
              System.arraycopy(c, 0, newArray, 0, j);
            }
            for (; j < newArray.length; ++j) {
              newArray[j] = input.d();
            }
            c = newArray;
            input.d(length);
            break;
          }
          case 24: {
            int j = vz.a(input, 24);
            int k = d == null ? 0 : d.length;
            int[] newArray = new int[k + j];
            if (k != 0) {
              System.arraycopy(d, 0, newArray, 0, k);
            }
            for (; k < newArray.length - 1; ++k) {
              newArray[k] = input.d();
              input.a();
            }
            newArray[k] = input.d();
            d = newArray;
            break;
          }
          case 26: {
            int length = input.c(input.d());
            int i = input.i();
            int count = 0;
            while (input.h() > 0) {
              input.d();
              ++count;
            }
            input.e(i);
            int j = d == null ? 0 : d.length;
            int[] newArray = new int[j + count];
            if (j != 0) {
              System.arraycopy(d, 0, newArray, 0, j);
            }
            for (; j < newArray.length; ++j) {
              newArray[j] = input.d();
            }
            d = newArray;
            input.d(length);
            break;
          }
          case 32: {
            // Field 4 is a single int, so each tag 32 overwrites h and the last occurrence wins.
            h = input.d();
            break;
          }
          case 42: {
            int length = input.c(input.d());
            int i = input.i();
            int count = 0;
            while (input.h() > 0) {
              input.d();
              ++count;
            }
            input.e(i);
            int j = e == null ? 0 : e.length;
            int[] newArray = new int[j + count];
            if (j != 0) {
              System.arraycopy(e, 0, newArray, 0, j);
            }
            for (; j < newArray.length; ++j) {
              newArray[j] = input.d();
            }
            e = newArray;
            input.d(length);
            break;
          }
          // Per-entry form of field 5, placed after its packed case 42; the order of switch cases
          // does not affect matching.
          case 40: {
            int j = vz.a(input, 40);
            int k = e == null ? 0 : e.length;
            int[] newArray = new int[k + j];
            if (k != 0) {
              System.arraycopy(e, 0, newArray, 0, k);
            }
            for (; k < newArray.length - 1; ++k) {
              newArray[k] = input.d();
              input.a();
            }
            newArray[k] = input.d();
            e = newArray;
            break;
          }
          case 48: {
            f = input.d();
            break;
          }
          case 56: {
            // Assigns field 7, not the shadowing local, and the last tag 56 seen wins.
            this.i = input.d();
            break;
          }
        }
      }
    }
  }
}
