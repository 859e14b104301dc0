/*
 * Wraps a single int value supplied to the constructor.
 */
package com.welvelix.common.permissionguide.model;

public final class IntHolder {

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
