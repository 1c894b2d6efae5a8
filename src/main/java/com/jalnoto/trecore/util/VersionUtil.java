/*
 * Returns the app's versionName, or "" when it is null or the package lookup throws.
 */
package com.jalnoto.trecore.util;

import android.content.Context;

/** The app's version from the PackageManager. */
public class VersionUtil {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
