package com.welvelix.common.permissionguide;

/**
 * The permission types the app wants guided, and the manager that guides them.
 */
public final class PermissionGuideSession {
    private static PermissionGuideSession instance;

    /**
     * Bound when the session is created, so it is the same manager that getInstance returns.
     */
    public PermissionGuideManager manager = PermissionGuideManager.getInstance();
    public int[] noPermissionTypes;
    public int[] permissionTypes;

    public static synchronized PermissionGuideSession getInstance() {
        if (instance == null) {
            instance = new PermissionGuideSession();
        }
        return instance;
    }

    public void setPermissionTypes(int[] permissionTypes) {
        // This keeps the caller's array itself, so later changes to it show here.
        this.permissionTypes = permissionTypes;
    }
}
