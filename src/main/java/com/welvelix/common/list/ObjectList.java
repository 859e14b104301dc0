package com.welvelix.common.list;

import a.a.a.b.h.f;

/**
 * Typed list with no members of its own; all behaviour comes from f.
 */
public final class ObjectList<E> extends f<E> {
}
