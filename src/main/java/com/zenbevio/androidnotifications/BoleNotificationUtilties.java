/*
 * Helpers shared by the notification classes. They provide a process-importance check used to
 * suppress notifications while the app is showing, and access to the Unity player preferences.
 * They also build the PendingIntent that opens the launch activity with an optional gift reward
 * extra.
 */
package com.zenbevio.androidnotifications;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class BoleNotificationUtilties {
    static final String TAG_UNITY = "UnityNotification";

    public static boolean isInForeground() {
        try {
            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(myProcess);
            // Both foreground and visible importance count as shown; any exception reports not
            // shown, so notifications are then posted.
            return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        } catch (Exception e) {
            Log.e(TAG_UNITY, "getAppProcessInfo failed : " + e.getMessage());
        }
        return false;
    }

    public static boolean isUnityActivityAtTop(Context context) {
        // The context is not used; the answer comes only from this process's importance.
        return isInForeground();
    }

    public static SharedPreferences getUnityPreferences() {
        SharedPreferences sp = null;
        try {
            Context currentContext = UnityPlayer.currentActivity.getApplicationContext();
            // The preferences file is named from the package name plus .v2.playerprefs; null is
            // returned if there is no current Unity activity or the lookup fails.
            final String DEFAULT_PREF_KEY = currentContext.getPackageName() + ".v2.playerprefs";
            sp = currentContext.getSharedPreferences(DEFAULT_PREF_KEY, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.w(TAG_UNITY, "getUnityPreferences failed .");
        }
        return sp;
    }


    protected static PendingIntent getOpenActivityPendingIntent(Context context, int id, String giftRewardId) {
        Class clz = UnityNotificationUtilities.getOpenAppActivity(context);
        Intent intent = new Intent(context, clz);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (giftRewardId != null) {
            intent.putExtra("notification_gift_reward", giftRewardId);
        }
        // Each call gets a request code from the current time, truncated to int, plus the ID. This
        // keeps PendingIntents for different notifications from being merged, so each keeps its
        // own reward extra; FLAG_UPDATE_CURRENT only matters if a code repeats.
        int requestCode = (int) System.currentTimeMillis() + id;
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
