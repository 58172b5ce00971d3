/*
 * Returns the versionName of the given context's own package, or an empty string when the package
 * manager cannot find it.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's version from its package.
 */
public class AppVersion {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
