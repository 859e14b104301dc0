package com.google.android.gms.c.e;

/**
 * Stand-in for protobuf-nano's MessageNano (obfuscated as vw): M is the cached size, a(vo) writes
 * the message, b() computes its size and a(vm) merges it from input.
 */
public abstract class vw {
  protected volatile int M = -1;

  public void a(vo output) throws rj.c_2, vp {
  }

  protected int b() {
    return 0;
  }

  public abstract vw a(vm input);
}
