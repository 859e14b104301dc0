/*
 * Holds two lazily built singletons. The manager instance carries the guided app's display item in
 * guideDisplay. The static provider is the vendor strategy chosen on the first getProvider call
 * and reused for the rest of the process. Both getters are synchronized, so two threads calling
 * for the first time still build only one object.
 */
package com.welvelix.common.permissionguide;

import com.welvelix.common.permissionguide.vendor.HuaweiPermissionHelper;
import com.welvelix.common.permissionguide.vendor.MeizuPermissionHelper;
import com.welvelix.common.permissionguide.vendor.MiuiPermissionHelper;
import com.welvelix.common.permissionguide.vendor.OnePlusPermissionUtil;
import com.welvelix.common.permissionguide.vendor.OppoPermissionUtil;
import com.welvelix.common.permissionguide.vendor.OtherPermissionUtil;
import com.welvelix.common.permissionguide.vendor.SamsungPermissionUtil;
import com.welvelix.common.permissionguide.vendor.VivoPermissionGuide;

/**
 * Holds the guided app's display item and picks, once, the vendor strategy for this phone.
 */
public final class PermissionGuideManager {
    private static PermissionGuideManager instance;
    /**
     * Static and apart from the manager instance, so getProvider works without getInstance ever
     * being called.
     */
    private static PermissionProvider provider;

    /**
     * Public and never assigned here, so getItem returns null until a caller sets it.
     */
    public PermissionItem guideDisplay;

    public static synchronized PermissionGuideManager getInstance() {
        if (instance == null) {
            instance = new PermissionGuideManager();
        }
        return instance;
    }

    public PermissionItem getItem() {
        return guideDisplay;
    }

    public static synchronized PermissionProvider getProvider() {
        // Order matters: the first check that matches wins, so a phone passing two checks gets the
        // earlier strategy. OtherPermissionUtil catches every remaining case, so the result is
        // never null.
        if (provider == null) {
            if (HuaweiPermissionHelper.isHuawei()) {
                provider = new HuaweiPermissionHelper();
            } else if (MiuiPermissionHelper.isMiui()) {
                provider = new MiuiPermissionHelper();
            } else if (OppoPermissionUtil.isOppo()) {
                provider = new OppoPermissionUtil();
            } else if (VivoPermissionGuide.isAvailable()) {
                provider = new VivoPermissionGuide();
            } else if (SamsungPermissionUtil.isSamsung()) {
                provider = new SamsungPermissionUtil();
            } else if (MeizuPermissionHelper.isFlyme()) {
                provider = new MeizuPermissionHelper();
            } else if (OnePlusPermissionUtil.isOnePlus()) {
                provider = new OnePlusPermissionUtil();
            } else {
                provider = new OtherPermissionUtil();
            }
        }
        return provider;
    }
}
