/*
 * Reads this app's versionName from the package manager, and returns an empty string when the
 * lookup throws.
 */
package xm.redp.ui.utils;

import android.content.Context;

public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
