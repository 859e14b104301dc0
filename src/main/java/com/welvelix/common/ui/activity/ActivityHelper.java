/*
 * An empty final class with no members and no behavior.
 */
package com.welvelix.common.ui.activity;

public final class ActivityHelper {
}
