package com.welvelix.common.permissionguide.activity;

/**
 * The common guide on a dark background (its manifest theme), started by component name.
 */
public class BlackBackgroundCommonGuideDialogActivity extends CommonGuideDialogActivity {
}
