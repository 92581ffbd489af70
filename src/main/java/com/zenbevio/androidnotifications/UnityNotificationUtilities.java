package com.zenbevio.androidnotifications;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UnityNotificationUtilities {
    static final String TAG_UNITY = "UnityNotification";

    /**
     * The class of the package's launcher activity, which opens the app. Returns null when the
     * manifest declares none or its class cannot be loaded.
     */
    public static Class<?> getOpenAppActivity(Context context) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            return Class.forName(launch.getComponent().getClassName());
        } catch (Exception e) {
            Log.w(TAG_UNITY, "getOpenAppActivity failed : " + e.getMessage());
        }
        return null;
    }
}
