package com.google.android.gms.c.e;

/**
 * Stand-in for protobuf-nano's ExtendableMessageNano (obfuscated as vq): keeps the fields that a
 * message does not know in L, and writes and sizes them after the known ones.
 */
public abstract class vq<T extends vq<T>> extends vw {
  protected vs L;

  @Override
  public void a(vo output) throws rj.c_2, vp {
    if (L != null) {
      output.raw(L.bytes());
    }
  }

  @Override
  protected int b() {
    return L == null ? 0 : L.bytes().length;
  }

  /** Keeps the field whose tag was just read; false when the tag ends a group. */
  protected final boolean a(vm input, int tag) {
    int start = input.i();
    if (!input.skipField(tag)) {
      return false;
    }
    if (L == null) {
      L = new vs();
    }
    L.add(tag, input.since(start));
    return true;
  }
}
