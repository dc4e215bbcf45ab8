// Stand-in for UpdateApp (com.qianwen:update-app, not served): the app's version name, and the version the user chose
// to ignore.
package com.vector.update_app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class AppUpdateUtils {
    private static final String PREFS = "update_app_config";
    private static final String IGNORE_VERSION = "ignore_version";

    private AppUpdateUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void saveIgnoreVersion(Context context, String newVersion) {
        prefs(context).edit().putString(IGNORE_VERSION, newVersion).apply();
    }

    public static boolean isNeedIgnore(Context context, String newVersion) {
        return newVersion != null && newVersion.equals(prefs(context).getString(IGNORE_VERSION, null));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
