package com.google.android.gms.c.e;

/**
 * Stand-in for the Tag Manager runtime's typed value (obfuscated as od); b() returns the value.
 */
public abstract class od<T> {
  private final T value;

  od(T value) {
    this.value = value;
  }

  public T b() {
    return value;
  }
}
