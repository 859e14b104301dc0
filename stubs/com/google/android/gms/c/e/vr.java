package com.google.android.gms.c.e;

/**
 * Stand-in for protobuf-nano's Extension (obfuscated as vr): describes an extension field whose
 * values are of type T on messages of type M.
 */
public final class vr<M, T> {
  private final Class<T> type;

  public vr(Class<T> type) {
    this.type = type;
  }
}
