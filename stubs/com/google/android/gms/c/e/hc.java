package com.google.android.gms.c.e;

/**
 * Stand-in for the Tag Manager runtime's function base (obfuscated as hc): a function computes a
 * value from its arguments in an evaluation context.
 */
public abstract class hc {
  protected abstract od<?> a(fl context, od<?>... args);
}
