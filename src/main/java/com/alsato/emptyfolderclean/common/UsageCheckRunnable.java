/*
 * Delayed task posted by PermissionGuideHelper.showUsageGuide; it evaluates its condition once and
 * logs the result under the given usage name.
 */
package com.alsato.emptyfolderclean.common;

final class UsageCheckRunnable implements Runnable {

    final PermissionGuideHelper.PermissionCondition condition;
    final String usageName;

    UsageCheckRunnable(PermissionGuideHelper.PermissionCondition condition, String usageName) {
        this.condition = condition;
        this.usageName = usageName;
    }

    @Override
    public final void run() {
        boolean isGranted = condition.check();
        PermissionGuideHelper.logPermissionGrant(usageName, isGranted);
    }
}
