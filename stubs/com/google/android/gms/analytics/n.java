package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Google Analytics' hit-data base class (obfuscated as n): a(n) copies the set values
 * into another instance, and a(Object) formats the values for toString().
 */
public abstract class n {
  public abstract void a(n target);

  /** Formats a map as "{key=value, ...}" by key, leaving out unset (null, empty, 0, false) values. */
  protected static String a(Object value) {
    if (!(value instanceof Map)) {
      return String.valueOf(value);
    }
    Map<String, Object> set = new TreeMap<>();
    for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
      Object v = e.getValue();
      boolean unset = v == null || "".equals(v) || Boolean.FALSE.equals(v)
          || v instanceof Number && ((Number) v).doubleValue() == 0;
      if (!unset) {
        set.put(String.valueOf(e.getKey()), v);
      }
    }
    return set.toString();
  }
}
