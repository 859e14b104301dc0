package com.google.android.gms.c.e;

/**
 * Stand-in for the Play-services message (obfuscated as mq, not in the sources) that di.a_2.a
 * extends; only its name is used.
 */
public final class mq {
}
