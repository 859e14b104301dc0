package com.google.android.gms.c.e;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite (obfuscated as sc), its Builder (a_2) and its
 * Parser, which builds a message from its encoded bytes.
 */
public abstract class sc {
  public abstract static class a_2 {
  }

  public interface Parser<T> {
    T parseFrom(byte[] data);
  }
}
