/*
 * Two helpers: a numeric comparison of dotted version strings, and a check of whether a package is
 * installed on the device.
 */
package xm.redp.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * Compares dotted versions part by part: 1 when v1 is newer, -1 when older, 0 when equal.
     * A non-numeric part throws NumberFormatException.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            // A missing part counts as 0, so "1.2" equals "1.2.0", and "1.10" beats "1.9" because
            // 10 > 9 is compared as numbers.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x > y) {
                return 1;
            }
            if (x < y) {
                return -1;
            }
        }
        return 0;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // The call succeeds only when the package is found; NameNotFoundException means it is
            // absent.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
