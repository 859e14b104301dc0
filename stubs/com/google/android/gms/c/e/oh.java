package com.google.android.gms.c.e;

/** Stand-in for the Tag Manager runtime's number value (obfuscated as oh). */
public final class oh extends od<Double> {
  public oh(double value) {
    super(value);
  }
}
