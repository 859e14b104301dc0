package com.welvelix.common.list;

import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;

/**
 * Size-and-time naming and triggering policy with no members of its own; all behaviour comes from
 * SizeAndTimeBasedFNATP.
 */
public final class ObjectList<E> extends SizeAndTimeBasedFNATP<E> {
}
