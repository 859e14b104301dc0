package com.google.android.gms.c.e;

/**
 * Stand-in for protobuf-nano's InvalidProtocolBufferNanoException (obfuscated as vv), unchecked
 * here because the messages' readers declare no exception: raised by vm on malformed input.
 */
public final class vv extends RuntimeException {
  public vv(String message) {
    super(message);
  }
}
