/*
 * Wraps one repeated de field under tag 10 (field 1, length-delimited), with no other fields
 * besides L. Writing skips null entries and sizing skips the same ones. Reading appends each run
 * of tag-10 entries to the existing array rather than replacing it. Unlike db and dc, it keeps no
 * shared empty array of its own.
 */
package com.google.android.gms.c.e;

public final class dd extends vq<dd> {

  /**
   * Defaults to de's shared empty array, so there are zero entries until parsing adds some.
   */
  public de[] a = de.a();

  public dd() {
    L = null;
    M = -1;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof dd)) {
      return false;
    }

    dd other = (dd) o;
    if (!vu.a(a, other.a)) {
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
    // The 527 seed and factor 31 fold in only the array hash and a present L.
    return (((getClass().getName().hashCode() + 527) * 31
        + vu.a(a)) * 31)
        + (L != null && !L.a() ? L.hashCode() : 0);
  }

  @Override
  public final void a(vo output) throws rj.c_2, vp {
    if (a != null && a.length > 0) {
      for (int i = 0; i < a.length; i++) {
        de element = a[i];
        if (element != null) {
          output.a(1, element);
        }
      }
    }
    super.a(output);
  }

  @Override
  protected final int b() {
    int size = super.b();
    // Mirrors the write loop so that the size matches the bytes written.
    if (a != null && a.length > 0) {
      for (int i = 0; i < a.length; i++) {
        de element = a[i];
        if (element != null) {
          size += vo.b(1, element);
        }
      }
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
        default: {
          if (!super.a(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Repeated message field: grow the array and read the run of consecutive entries.
          int alength = vz.a(input, 10);
          // For an empty array and alength 1, the loop body never runs and only index 0 is read,
          // with no extra tag read.
          int i = a == null ? 0 : a.length;
          de[] newArray = new de[i + alength];
          if (i != 0) {
            System.arraycopy(a, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new de();
            input.a(newArray[i]);
            input.a();
          }
          newArray[i] = new de();
          input.a(newArray[i]);
          a = newArray;
          break;
        }
      }
    }
  }
}
