package com.welvelix.common.permissionguide;

/**
 * Base for the display item an app hands to the guide.
 */
public abstract class DefaultPermissionItem implements PermissionItem {
}
