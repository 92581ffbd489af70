/*
 * Broadcast receiver for notification actions. On notification_clicked it moves a pending gift
 * reward ID from TempGiftRewardId to notification_gift_reward in default preferences, then starts
 * the app's launch activity in a new task. The notification_cancelled action does nothing.
 */
package com.zenbevio.androidnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

public class BoleNotificationReceiver extends BroadcastReceiver {

    static final String TAG_UNITY = "UnityNotification";
    public static final String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG_UNITY, "BoleNotificationReceiver onReceive");
        final String action = intent.getAction();
        intent.getIntExtra(TYPE, -1);
        if (action.equals("notification_clicked")) {
            Log.d(TAG_UNITY, "  notification_clicked");
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // -1 is the sentinel for no pending reward, in which case the preferences are left
                // unchanged.
                String giftRewardId = preferences.getString("TempGiftRewardId", "-1");
                if (!"-1".equals(giftRewardId)) {
                    Log.d(TAG_UNITY, "  gift rewardId = " + giftRewardId);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.remove("TempGiftRewardId");
                    editor.putString("notification_gift_reward", giftRewardId);
                    // commit writes synchronously, so the moved value is stored before the
                    // activity below is started.
                    editor.commit();
                } else {
                    Log.d(TAG_UNITY, "  gift rewardId = " + giftRewardId);
                }
            } catch (Exception e) {
                // A preference failure is only logged; the app is still opened.
                Log.w(TAG_UNITY, "failed in setGiftRewardId");
            }
            Intent open_app_intent = new Intent(context, UnityNotificationUtilities.getOpenAppActivity(context));
            open_app_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open_app_intent);
        } else if (action.equals("notification_cancelled")) {
        }
    }
}
