/*
 * Holds app-wide helpers: fixed build info, a region lookup, a feedback email launcher and the
 * rule for when the rating prompt appears. The region lookup lets a stored fake region override
 * the device country code. The rate rule reads two values kept in AppSettings, the never-show flag
 * and the launch counter.
 */
package com.alsato.emptyfolderclean.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppHelper {

    private static final ThLog logger = ThLog.getLogger(AppHelper.class);

    public static boolean isDebugMode() {
        return false;
    }

    public static String getAppVersionName() {
        return "1.0.0";
    }

    public static int getAppVersionCode() {
        return 1;
    }

    /**
     * Any non-empty stored fake region wins; an empty or absent one falls through to the device
     * country code.
     */
    public static String getRegion(Context context) {
        if (!TextUtils.isEmpty(AppSettings.getFakeRegion(context))) {
            return AppSettings.getFakeRegion(context);
        }
        return SystemUtils.getCountryCode(context);
    }

    public static boolean isChinaRegion(Context context) {
        return getRegion(context).equalsIgnoreCase("CN");
    }

    public static void sendFeedbackEmail(Context context) {
        // Locale.US keeps the timestamp digits and separators fixed whatever the device locale is.
        String timeStampSubject = "[EmptyFolderClean][1.0.0][" + new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date()) + "]";

        // ACTION_SENDTO with a mailto uri limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@support.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, timeStampSubject);
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.kj)));
    }

    public static boolean shouldShowRatePrompt(Context c) {
        if (AppSettings.isRateNeverShow(c)) {
            logger.debug("Already submit, never startAnimation.");
            return false;
        }

        // Show the prompt on the 2nd launch, then every 5 launches
        long launchTimes = AppSettings.getLaunchTimes(c);
        // Never show again from 27 launches on
        if (launchTimes >= 27) {
            logger.debug("Must startAnimation count is more than total times. Total times: 5");
            return false;
        }
        // Launch counts 2, 7, 12, 17 and 22 leave remainder 2 when divided by 5 and return true;
        // 10 gives 10 % 5 - 2 = -2, so it returns false.
        return launchTimes == 2 || launchTimes % 5 - 2 == 0;
    }
}
