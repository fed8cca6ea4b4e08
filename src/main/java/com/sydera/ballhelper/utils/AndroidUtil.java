/*
 * Small device queries: whether the system shows an on-screen navigation bar, whether a package is
 * installed, and the current width of the window's display in pixels.
 */
package com.sydera.ballhelper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AndroidUtil {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's own boolean resource by name. An id of 0 means it is absent,
        // which counts as no bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static boolean isAppInstall(PackageManager packageManager, String packageName) {
        try {
            // Only the thrown NameNotFoundException tells that the package is missing; the
            // returned info is unused.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place, and widthPixels follows the current orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
