package com.welvelix.common.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.widget.Toast;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.storage.rom.HuaweiRom;

/**
 * A class to start app details page from market client.
 */
public final class MarketLauncher {

    @IntDef({MarketType.MARKET, MarketType.WEB, MarketType.UNUSED_TYPE})
    public @interface MarketType {
        /**
         * To use market:// URL format.
         */
        int MARKET = 1;
        /**
         * To use https://play.google.com/store/apps/details?id= format.
         */
        int WEB = 2;
        /**
         * The MarketType.UNUSED_TYPE is not used.
         */
        int UNUSED_TYPE = 3;

        int[] allTypes = {
                MARKET,
                WEB,
                UNUSED_TYPE
        };
    }

    private static String buildMarketUrl(@MarketType int marketType,
                                         String packageName,
                                         String keywordCampaign,
                                         String newsCampaign,
                                         String tagCampaign) {
        final String uri;
        if (marketType == MarketType.WEB) {
            uri = "https://play.google.com/store/apps/details?id=";
        } else {
            uri = "market://details?id=";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(uri);
        builder.append(packageName);

        builder.append("&referrer=");
        builder.append("utm_source%3D");
        builder.append(keywordCampaign);
        builder.append("%26utm_medium%3D");
        builder.append(newsCampaign);
        builder.append("%26utm_campaign%3D");
        builder.append(tagCampaign);

        return builder.toString();
    }

    /**
     * Open app details page from market client.
     *
     * @param context Context.
     * @param isGoogleChannel true to prefer the Google Play client, false to prefer the Huawei market on EMUI.
     */
    public static void openMarket(Context context,
                                  String packageName,
                                  String keywordCampaign,
                                  String newsCampaign,
                                  String tagCampaign,
                                  boolean isGoogleChannel) {
        String url = buildMarketUrl(MarketType.MARKET,
                packageName,
                keywordCampaign,
                newsCampaign,
                tagCampaign);
        // A true result means some activity started, so the web form and the toast are skipped.
        if (tryStartMarketIntent(context, url, isGoogleChannel)) {
            return;
        }

        url = buildMarketUrl(MarketType.WEB,
                packageName,
                keywordCampaign,
                newsCampaign,
                tagCampaign);
        if (tryStartMarketIntent(context, url, isGoogleChannel)) {
            return;
        }

        Toast.makeText(context,
                context.getString(R.string.th_dialog_content_open_android_market_failed),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false only when the last start throws ActivityNotFoundException; other exceptions
     * from startActivity reach the caller.
     */
    private static boolean tryStartMarketIntent(Context context, String url, boolean isGoogleChannel) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            String marketPackage = null;
            // On the Google channel the intent is pinned to the Play client only when it is
            // installed; otherwise no package is set and the Huawei branch is not tried. Off that
            // channel, EMUI devices get the Huawei market without an install check, relying on the
            // inner catch.
            if (isGoogleChannel) {
                boolean googlePlayInstalled = SystemUtils.isPackageInstalled(context, "com.android.vending");
                if (googlePlayInstalled) {
                    marketPackage = "com.android.vending";
                }
            } else if (HuaweiRom.isEmui()){
                marketPackage = "com.huawei.appmarket";
            }

            if (marketPackage != null) {
                intent.setPackage(marketPackage);

                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // Fall through. Market client may not exist.
                }

                // Retry without restricting the intent to that market client.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }

            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
