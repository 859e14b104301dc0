package com.google.android.gms.c.e;

/**
 * Stand-in for the Tag Manager runtime's evaluation context (obfuscated as fl), handed to every
 * function; the functions here use nothing from it.
 */
public final class fl {
}
