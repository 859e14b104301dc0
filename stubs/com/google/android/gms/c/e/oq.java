package com.google.android.gms.c.e;

/** Stand-in for the Tag Manager runtime's string value (obfuscated as oq). */
public final class oq extends od<String> {
  public oq(String value) {
    super(value);
  }
}
