/*
 * Holds one message of optional scalar, string and boolean fields plus four repeated fields, and
 * converts it to and from a tagged stream. The writer a(vo) emits each non-null field under its
 * field number in ascending order. b() adds up the bytes for that same output, and a(vm) reads
 * tags back until tag 0 or an unknown tag the superclass declines. Every field, including the
 * private O, P, Q and R, takes part in equals and hashCode, so adding a field means changing all
 * five methods in step.
 */
package com.google.android.gms.c.e;

/**
 * Extends vq parameterised with itself; L and M, used in the constructor, equals and hashCode,
 * come from that superclass.
 */
public final class de extends vq<de> {
  /**
   * Zero-length array returned by a(); volatile so that the double-checked creation in a()
   * publishes it to other threads once set.
   */
  private static volatile de[] N;

  /**
   * Boxed fields stay null until set or parsed. A null field is neither written nor sized, and in
   * equals it matches only another null.
   */
  public Integer a = null;

  /**
   * Repeated field 2. Null entries are skipped when writing and sizing, and parsing appends to
   * whatever array is already here.
   */
  public db[] b = db.a();

  public dh[] c = dh.a();

  public Long d = null;

  public Long e = null;

  public Long f = null;

  public Long g = null;

  public Long h = null;

  public String i = null;

  public String j = null;

  public String k = null;

  public String l = null;

  public Integer m = null;

  public String n = null;

  public String o = null;

  public String p = null;

  public Long q = null;

  public Long r = null;

  public String s = null;

  public Boolean t = null;

  public String u = null;

  public Long v = null;

  public Integer w = null;

  public String x = null;

  public String y = null;

  public Boolean z = null;

  public cz[] A = cz.a();

  public String B = null;

  public Integer C = null;

  /**
   * O, P, Q and R are private with no accessor here, yet they are parsed, written, sized and
   * compared like the public fields.
   */
  private Integer O = null;

  private Integer P = null;

  public String D = null;

  public Long E = null;

  public Long F = null;

  public String G = null;

  private String Q = null;

  public Integer H = null;

  public String I = null;

  /**
   * Field 44. Unlike the other scalars, when it is parsed a second time the new value is combined
   * with the existing J instead of simply replacing it.
   */
  public cm.b_2 J = null;

  /**
   * Field 45 ints. The reader accepts them one value per tag (360) or as a packed block (362), but
   * the writer always uses one value per tag.
   */
  public int[] K = vz.a;

  private Long R = null;

  /**
   * Builds the empty array at most once. The outer null check avoids locking on later calls, and
   * the inner one stops two threads that both saw null from each creating their own.
   */
  public static de[] a() {
    if (N == null) {
      synchronized (vu.b) {
        if (N == null) {
          N = new de[0];
        }
      }
    }

    return N;
  }

  /**
   * L starts null and M at -1. equals and hashCode treat a null L the same as one whose a() is
   * true.
   */
  public de() {
    L = null;
    this.M = -1;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof de)) {
      return false;
    }

    de other = (de)o;
    // Each scalar follows the same rule: two nulls match, null against a value fails, otherwise
    // equals decides. The first mismatch returns false at once.
    if (a == null) {
      if (other.a != null) {
        return false;
      }
    } else if (!a.equals(other.a)) {
      return false;
    }

    // The array fields b, c, A and K go through vu.a rather than Object.equals, which for Java
    // arrays compares identity only.
    if (!vu.a(b, other.b)) {
      return false;
    }

    if (!vu.a(c, other.c)) {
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

    if (f == null) {
      if (other.f != null) {
        return false;
      }
    } else if (!f.equals(other.f)) {
      return false;
    }

    if (g == null) {
      if (other.g != null) {
        return false;
      }
    } else if (!g.equals(other.g)) {
      return false;
    }

    if (h == null) {
      if (other.h != null) {
        return false;
      }
    } else if (!h.equals(other.h)) {
      return false;
    }

    if (i == null) {
      if (other.i != null) {
        return false;
      }
    } else if (!i.equals(other.i)) {
      return false;
    }

    if (j == null) {
      if (other.j != null) {
        return false;
      }
    } else if (!j.equals(other.j)) {
      return false;
    }

    if (k == null) {
      if (other.k != null) {
        return false;
      }
    } else if (!k.equals(other.k)) {
      return false;
    }

    if (l == null) {
      if (other.l != null) {
        return false;
      }
    } else if (!l.equals(other.l)) {
      return false;
    }

    if (m == null) {
      if (other.m != null) {
        return false;
      }
    } else if (!m.equals(other.m)) {
      return false;
    }

    if (n == null) {
      if (other.n != null) {
        return false;
      }
    } else if (!n.equals(other.n)) {
      return false;
    }

    // this.o is required because the parameter o shadows the field; a bare o here would be the
    // object being compared.
    if (this.o == null) {
      if (other.o != null) {
        return false;
      }
    } else if (!this.o.equals(other.o)) {
      return false;
    }

    if (p == null) {
      if (other.p != null) {
        return false;
      }
    } else if (!p.equals(other.p)) {
      return false;
    }

    if (q == null) {
      if (other.q != null) {
        return false;
      }
    } else if (!q.equals(other.q)) {
      return false;
    }

    if (r == null) {
      if (other.r != null) {
        return false;
      }
    } else if (!r.equals(other.r)) {
      return false;
    }

    if (s == null) {
      if (other.s != null) {
        return false;
      }
    } else if (!s.equals(other.s)) {
      return false;
    }

    if (t == null) {
      if (other.t != null) {
        return false;
      }
    } else if (!t.equals(other.t)) {
      return false;
    }

    if (u == null) {
      if (other.u != null) {
        return false;
      }
    } else if (!u.equals(other.u)) {
      return false;
    }

    if (v == null) {
      if (other.v != null) {
        return false;
      }
    } else if (!v.equals(other.v)) {
      return false;
    }

    if (w == null) {
      if (other.w != null) {
        return false;
      }
    } else if (!w.equals(other.w)) {
      return false;
    }

    if (x == null) {
      if (other.x != null) {
        return false;
      }
    } else if (!x.equals(other.x)) {
      return false;
    }

    if (y == null) {
      if (other.y != null) {
        return false;
      }
    } else if (!y.equals(other.y)) {
      return false;
    }

    if (z == null) {
      if (other.z != null) {
        return false;
      }
    } else if (!z.equals(other.z)) {
      return false;
    }

    if (!vu.a(A, other.A)) {
      return false;
    }

    if (B == null) {
      if (other.B != null) {
        return false;
      }
    } else if (!B.equals(other.B)) {
      return false;
    }

    if (C == null) {
      if (other.C != null) {
        return false;
      }
    } else if (!C.equals(other.C)) {
      return false;
    }

    if (O == null) {
      if (other.O != null) {
        return false;
      }
    } else if (!O.equals(other.O)) {
      return false;
    }

    if (P == null) {
      if (other.P != null) {
        return false;
      }
    } else if (!P.equals(other.P)) {
      return false;
    }

    if (D == null) {
      if (other.D != null) {
        return false;
      }
    } else if (!D.equals(other.D)) {
      return false;
    }

    if (E == null) {
      if (other.E != null) {
        return false;
      }
    } else if (!E.equals(other.E)) {
      return false;
    }

    if (F == null) {
      if (other.F != null) {
        return false;
      }
    } else if (!F.equals(other.F)) {
      return false;
    }

    if (G == null) {
      if (other.G != null) {
        return false;
      }
    } else if (!G.equals(other.G)) {
      return false;
    }

    if (Q == null) {
      if (other.Q != null) {
        return false;
      }
    } else if (!Q.equals(other.Q)) {
      return false;
    }

    if (H == null) {
      if (other.H != null) {
        return false;
      }
    } else if (!H.equals(other.H)) {
      return false;
    }

    if (I == null) {
      if (other.I != null) {
        return false;
      }
    } else if (!I.equals(other.I)) {
      return false;
    }

    if (J == null) {
      if (other.J != null) {
        return false;
      }
    } else if (!J.equals(other.J)) {
      return false;
    }

    if (!vu.a(this.K, other.K)) {
      return false;
    }

    if (R == null) {
      if (other.R != null) {
        return false;
      }
    } else if (!R.equals(other.R)) {
      return false;
    }

    // When this L is null or its a() is true, the result depends only on whether other's L is
    // likewise null or has a() true. Otherwise L.equals decides.
    if ((L == null) || (L.a())) {
      return (other.L == null) || (other.L.a());
    }

    return L.equals(other.L);
  }

  @Override
  public final int hashCode() {
    int result = 527 + getClass().getName().hashCode();
    result = 31 * result + (a == null ? 0 : a.hashCode());
    result = 31 * result + vu.a(b);
    result = 31 * result + vu.a(c);

    result = 31 * result + (d == null ? 0 : d.hashCode());
    result = 31 * result + (e == null ? 0 : e.hashCode());

    result = 31 * result + (f == null ? 0 : f.hashCode());
    result = 31 * result + (g == null ? 0 : g.hashCode());

    result = 31 * result + (h == null ? 0 : h.hashCode());
    result = 31 * result + (i == null ? 0 : i.hashCode());
    result = 31 * result + (j == null ? 0 : j.hashCode());

    result = 31 * result + (k == null ? 0 : k.hashCode());
    result = 31 * result + (l == null ? 0 : l.hashCode());
    result = 31 * result + (m == null ? 0 : m.hashCode());

    result = 31 * result + (n == null ? 0 : n.hashCode());
    result = 31 * result + (o == null ? 0 : o.hashCode());

    result = 31 * result + (p == null ? 0 : p.hashCode());
    result = 31 * result + (q == null ? 0 : q.hashCode());

    result = 31 * result + (r == null ? 0 : r.hashCode());
    result = 31 * result + (s == null ? 0 : s.hashCode());

    result = 31 * result + (t == null ? 0 : t.hashCode());
    result = 31 * result + (u == null ? 0 : u.hashCode());

    result = 31 * result + (v == null ? 0 : v.hashCode());
    result = 31 * result + (w == null ? 0 : w.hashCode());

    result = 31 * result + (x == null ? 0 : x.hashCode());
    result = 31 * result + (y == null ? 0 : y.hashCode());

    result = 31 * result + (z == null ? 0 : z.hashCode());
    result = 31 * result + vu.a(A);

    result = 31 * result + (B == null ? 0 : B.hashCode());
    result = 31 * result + (C == null ? 0 : C.hashCode());

    result = 31 * result + (O == null ? 0 : O.hashCode());
    result = 31 * result + (P == null ? 0 : P.hashCode());

    result = 31 * result + (D == null ? 0 : D.hashCode());
    result = 31 * result + (E == null ? 0 : E.hashCode());

    result = 31 * result + (F == null ? 0 : F.hashCode());
    result = 31 * result + (G == null ? 0 : G.hashCode());

    result = 31 * result + (Q == null ? 0 : Q.hashCode());
    result = 31 * result + (H == null ? 0 : H.hashCode());

    result = 31 * result + (I == null ? 0 : I.hashCode());
    result = 31 * result + (J == null ? 0 : J.hashCode());

    result = 31 * result + vu.a(this.K);
    result = 31 * result + (R == null ? 0 : R.hashCode());

    // Mirrors equals: an L that is null or whose a() is true adds 0, so objects that equals treats
    // as matching on L also hash alike.
    result = 31 * result + ((L == null) || (L.a()) ? 0 : L.hashCode());

    return result;
  }

  /**
   * Fields go out in ascending field number, not in declaration order. That is why h (7) precedes
   * i (8) and g (26) follows y (25). Numbers 15, 27, 40, 42 and 43 are never written.
   */
  @Override
  public final void a(vo output)
    throws rj.c_2, vp
  {
    if (a != null) {
      output.a(1, a.intValue());
    }

    // A null or empty array writes nothing, and null slots inside it are skipped. A parsed copy
    // therefore has no holes and may be shorter than this array.
    if ((b != null) && (b.length > 0)) {
      for (int i = 0; i < b.length; i++) {
        db element = b[i];
        if (element != null) {
          output.a(2, element);
        }
      }
    }

    if ((c != null) && (c.length > 0)) {
      for (int i = 0; i < c.length; i++) {
        dh element = c[i];
        if (element != null) {
          output.a(3, element);
        }
      }
    }

    if (d != null) {
      output.b(4, d.longValue());
    }
    if (e != null) {
      output.b(5, e.longValue());
    }
    if (f != null) {
      output.b(6, f.longValue());
    }
    if (h != null) {
      output.b(7, h.longValue());
    }
    if (this.i != null) {
      output.a(8, this.i);
    }
    if (j != null) {
      output.a(9, j);
    }
    if (k != null) {
      output.a(10, k);
    }
    if (l != null) {
      output.a(11, l);
    }
    if (m != null) {
      output.a(12, m.intValue());
    }
    if (n != null) {
      output.a(13, n);
    }
    if (o != null) {
      output.a(14, o);
    }
    if (p != null) {
      output.a(16, p);
    }
    if (q != null) {
      output.b(17, q.longValue());
    }
    if (r != null) {
      output.b(18, r.longValue());
    }
    if (s != null) {
      output.a(19, s);
    }
    // Booleans use field numbers 20 and 28. b() counts a single value byte for each, so the sizing
    // there must change if these writes do.
    if (t != null) {
      output.a(20, t.booleanValue());
    }
    if (u != null) {
      output.a(21, u);
    }
    if (v != null) {
      output.b(22, v.longValue());
    }
    if (w != null) {
      output.a(23, w.intValue());
    }
    if (x != null) {
      output.a(24, x);
    }
    if (y != null) {
      output.a(25, y);
    }
    if (g != null) {
      output.b(26, g.longValue());
    }
    if (z != null) {
      output.a(28, z.booleanValue());
    }
    if ((A != null) && (A.length > 0)) {
      for (int i = 0; i < A.length; i++) {
        cz element = A[i];
        if (element != null) {
          output.a(29, element);
        }
      }
    }

    if (B != null) {
      output.a(30, B);
    }
    if (C != null) {
      output.a(31, C.intValue());
    }
    if (O != null) {
      output.a(32, O.intValue());
    }
    if (P != null) {
      output.a(33, P.intValue());
    }
    if (D != null) {
      output.a(34, D);
    }
    if (E != null) {
      output.b(35, E.longValue());
    }
    if (F != null) {
      output.b(36, F.longValue());
    }
    if (G != null) {
      output.a(37, G);
    }
    if (Q != null) {
      output.a(38, Q);
    }
    if (H != null) {
      output.a(39, H.intValue());
    }
    if (I != null) {
      output.a(41, I);
    }
    if (J != null) {
      output.a(44, J);
    }
    // Each entry gets its own field 45 through output.c(45, 0) followed by output.b(element). This
    // is the per-value layout the reader handles under tag 360, not the packed block of tag 362.
    if ((K != null) && (K.length > 0)) {
      for (int i = 0; i < K.length; i++) {
        int element = K[i];
        output.c(45, 0);
        output.b(element);
      }
    }

    if (R != null) {
      output.b(46, R.longValue());
    }

    // The superclass content is written after all of this class's own fields; b() matches this by
    // starting from super.b().
    super.a(output);
  }

  /**
   * Must add exactly the bytes a(vo) writes, field by field under the same null and empty checks.
   * A field that is written but not counted here, or counted but not written, puts the size out of
   * step with the output.
   */
  @Override
  protected final int b()
  {
    int size = super.b();
    if (a != null) {
      size += vo.b(1, a.intValue());
    }

    if ((b != null) && (b.length > 0)) {
      for (int i = 0; i < b.length; i++) {
        db element = b[i];
        if (element != null) {
          size += vo.b(2, element);
        }
      }
    }
    if ((c != null) && (c.length > 0)) {
      for (int i = 0; i < c.length; i++) {
        dh element = c[i];
        if (element != null) {
          size += vo.b(3, element);
        }
      }
    }
    if (d != null) {
      size += vo.c(4, d.longValue());
    }
    if (e != null) {
      size += vo.c(5, e.longValue());
    }
    if (f != null) {
      size += vo.c(6, f.longValue());
    }
    if (h != null) {
      size += vo.c(7, h.longValue());
    }
    if (this.i != null) {
      size += vo.b(8, this.i);
    }
    if (j != null) {
      size += vo.b(9, j);
    }
    if (k != null) {
      size += vo.b(10, k);
    }
    if (l != null) {
      size += vo.b(11, l);
    }
    if (m != null) {
      size += vo.b(12, m.intValue());
    }
    if (n != null) {
      size += vo.b(13, n);
    }
    if (o != null) {
      size += vo.b(14, o);
    }
    if (p != null) {
      size += vo.b(16, p);
    }
    if (q != null) {
      size += vo.c(17, q.longValue());
    }
    if (r != null) {
      size += vo.c(18, r.longValue());
    }
    if (s != null) {
      size += vo.b(19, s);
    }
    // Field 20 is a varint bool. The tag is 20 << 3 | 0 = 160, and the value always takes 1 byte,
    // so only the tag size is computed.
    if (t != null)
    {
      size += vo.c(160) + 1;
    }
    if (u != null) {
      size += vo.b(21, u);
    }
    if (v != null) {
      size += vo.c(22, v.longValue());
    }
    if (w != null) {
      size += vo.b(23, w.intValue());
    }
    if (x != null) {
      size += vo.b(24, x);
    }
    if (y != null) {
      size += vo.b(25, y);
    }
    if (g != null) {
      size += vo.c(26, g.longValue());
    }
    // Field 28 as a varint bool: 28 << 3 | 0 = 224, plus one value byte.
    if (z != null)
    {
      size += vo.c(224) + 1;
    }
    if ((A != null) && (A.length > 0)) {
      for (int i = 0; i < A.length; i++) {
        cz element = A[i];
        if (element != null) {
          size += vo.b(29, element);
        }
      }
    }
    if (B != null) {
      size += vo.b(30, B);
    }
    if (C != null) {
      size += vo.b(31, C.intValue());
    }
    if (O != null) {
      size += vo.b(32, O.intValue());
    }
    if (P != null) {
      size += vo.b(33, P.intValue());
    }
    if (D != null) {
      size += vo.b(34, D);
    }
    if (E != null) {
      size += vo.c(35, E.longValue());
    }
    if (F != null) {
      size += vo.c(36, F.longValue());
    }
    if (G != null) {
      size += vo.b(37, G);
    }
    if (Q != null) {
      size += vo.b(38, Q);
    }
    if (H != null) {
      size += vo.b(39, H.intValue());
    }
    if (I != null) {
      size += vo.b(41, I);
    }
    if (J != null) {
      size += rj.c(44, J);
    }
    // Field 45 is sized with one tag per entry, matching the writer. The tag is 45 << 3 | 0 = 360,
    // which needs two varint bytes because 128 <= 360 < 16384; hence 2 * K.length on top of the
    // summed vo.c(element) values. With three entries that is 6 tag bytes plus the three vo.c
    // results.
    if ((K != null) && (K.length > 0)) {
      int dataSize = 0;

      for (int i = 0; i < K.length; i++) {
        int element = K[i];
        dataSize += vo.c(element);
      }

      size += dataSize;
      size += 2 * K.length;
    }
    if (R != null) {
      size += vo.c(46, R.longValue());
    }

    return size;
  }

  /**
   * Each case value is the field number shifted left three bits plus a wire type: 8 is field 1
   * with type 0, and 18 is field 2 with type 2. Scalars overwrite any earlier value, so the last
   * occurrence wins, while repeated fields append.
   */
  @Override
  public final vw a(vm input)
  {
    while (true) {
      int tag = input.a();
      switch (tag) {
        // Tag 0 ends the loop and returns this with everything read so far.
        case 0:
          return this;
        case 8:
          a = input.d();
          break;
        // Grows b by count entries and keeps the old ones first. Every new entry but the last is
        // followed by input.a() to consume the next tag, which belongs to the following entry. The
        // last entry skips that call because the outer loop reads the next tag. With 2 existing
        // entries and count 3, the array has 5 slots: slots 2 and 3 each read an entry plus a tag,
        // and slot 4 reads only its entry.
        case 18: {
          int count = vz.a(input, 18);
          int i = b == null ? 0 : b.length;
          db[] array = new db[count + i];
          if (i != 0) {
            System.arraycopy(b, 0, array, 0, i);
          }
          while (i < array.length - 1) {
            array[i] = new db();
            input.a(array[i]);
            input.a();
            i++;
          }
          array[i] = new db();
          input.a(array[i]);
          b = array;
          break;
        }
        // Same append scheme as field 2, applied to field 3 (26 = 3 << 3 | 2) and stored in c.
        case 26: {
          int count = vz.a(input, 26);
          int i = c == null ? 0 : c.length;
          dh[] array = new dh[count + i];
          if (i != 0) {
            System.arraycopy(c, 0, array, 0, i);
          }
          while (i < array.length - 1) {
            array[i] = new dh();
            input.a(array[i]);
            input.a();
            i++;
          }
          array[i] = new dh();
          input.a(array[i]);
          c = array;
          break;
        }
        case 32:
          d = input.e();
          break;
        case 40:
          e = input.e();
          break;
        case 48:
          f = input.e();
          break;
        case 56:
          h = input.e();
          break;
        case 66:
          this.i = input.c();
          break;
        case 74:
          j = input.c();
          break;
        case 82:
          k = input.c();
          break;
        case 90:
          l = input.c();
          break;
        case 96:
          m = input.d();
          break;
        case 106:
          n = input.c();
          break;
        case 114:
          o = input.c();
          break;
        case 130:
          p = input.c();
          break;
        case 136:
          q = input.e();
          break;
        case 144:
          r = input.e();
          break;
        case 154:
          s = input.c();
          break;
        // 160 and 224 are the boolean fields 20 and 28, matching the fixed one-byte values counted
        // in b().
        case 160:
          t = input.b();
          break;
        case 170:
          u = input.c();
          break;
        case 176:
          v = input.e();
          break;
        case 184:
          w = input.d();
          break;
        case 194:
          x = input.c();
          break;
        case 202:
          y = input.c();
          break;
        // 208 is field 26 (26 << 3 | 0), which fills g even though g is declared between f and h.
        case 208:
          g = input.e();
          break;
        case 224:
          z = input.b();
          break;
        // Field 29 (29 << 3 | 2 = 234) goes into A and is appended the same way as b.
        case 234: {
          int count = vz.a(input, 234);
          int i = A == null ? 0 : A.length;
          cz[] array = new cz[count + i];
          if (i != 0) {
            System.arraycopy(A, 0, array, 0, i);
          }
          while (i < array.length - 1) {
            array[i] = new cz();
            input.a(array[i]);
            input.a();
            i++;
          }
          array[i] = new cz();
          input.a(array[i]);
          A = array;
          break;
        }
        case 242:
          B = input.c();
          break;
        case 248:
          C = input.d();
          break;
        case 256:
          O = input.d();
          break;
        case 264:
          P = input.d();
          break;
        case 274:
          D = input.c();
          break;
        case 280:
          E = input.e();
          break;
        case 288:
          F = input.e();
          break;
        case 298:
          G = input.c();
          break;
        case 306:
          Q = input.c();
          break;
        case 312:
          H = input.d();
          break;
        case 330:
          I = input.c();
          break;
        // 354 is field 44 with wire type 2. The parsed value becomes J directly only when J was
        // null. Otherwise J.g() is cast to cm.b_2.a_2, given the new value through a(value), and
        // the result of d() becomes J, so the earlier J feeds into the result instead of being
        // discarded.
        case 354: {
          cm.b_2 value = input.a(cm.b_2.b());
          if (J != null) {
            value = (cm.b_2) (sc) ((cm.b_2.a_2) ((cm.b_2.a_2) (sc.a_2) J.g()).a(value)).d();
          }
          J = value;
          break;
        }
        // Unpacked field 45 (360 = 45 << 3 | 0) is appended with the same count-then-fill scheme
        // as the message arrays. Each value but the last is followed by input.a() to consume the
        // next tag.
        case 360: {
          int count = vz.a(input, 360);
          int i = K == null ? 0 : K.length;
          int[] array = new int[count + i];
          if (i != 0) {
            System.arraycopy(K, 0, array, 0, i);
          }
          while (i < array.length - 1) {
            array[i] = input.d();
            input.a();
            i++;
          }
          array[i] = input.d();
          K = array;
          break;
        }
        case 362: {
          // Packed form of field 45: count the values first, then read them.
          int length = input.c(input.d());
          // pos marks the start of the block. After the counting pass, input.e(pos) returns there
          // so the second loop reads the same values again into the new slots. With K holding 1
          // value and a block of 3, count is 3 and the array has 4 slots.
          int pos = input.i();
          int count = 0;
          // The count comes from how many values input.d() reads while input.h() stays positive,
          // not from any division of the block length.
          while (input.h() > 0) {
            input.d();
            count++;
          }
          input.e(pos);

          int i = K == null ? 0 : K.length;
          int[] array = new int[count + i];
          if (i != 0) {
            System.arraycopy(K, 0, array, 0, i);
          }
          for (; i < array.length; i++) {
            array[i] = input.d();
          }
          K = array;
          // length, returned by input.c before the block was read, is handed back to input.d once
          // every value is read, closing the pair of calls around the block.
          input.d(length);
          break;
        }
        case 368:
          R = input.e();
          break;
        // Tags this class does not handle go to the superclass. These include field numbers 15,
        // 27, 40, 42 and 43, and known numbers with another wire type, such as 10 for field 1. If
        // the superclass returns false, parsing stops and this is returned as filled so far.
        default:
          if (!(super.a(input, tag))) {
            return this;
          }
          break;
      }
    }
  }

}
