/*
 * Exposes Android device and app queries to a Unity game through one lazily created shared
 * instance: free memory and disk, notification and exact-alarm permission state, installed-package
 * details, clipboard, proxy and VPN state, native sharing and the advertising ID. Nearly every
 * method reaches the platform through UnityPlayer.currentActivity, so it needs a running Unity
 * activity. Most methods wrap their work in try/catch and fall back to a default value or a logged
 * warning instead of throwing to the caller. Settings screens are opened from the application
 * context with a new-task intent. The advertising ID is read on a background executor and kept in
 * a static field that getCachedGoogleAdId returns, so that getter gives an empty string until one
 * of the async reads has finished.
 */
package com.beldara.utility;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.adjust.sdk.GooglePlayServicesClient;
import com.adjust.sdk.Util;
import com.adjust.sdk.scheduler.AsyncTaskExecutor;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds no instance fields; the only values shared across calls are the static singleton and the
 * static advertising ID, so every instance would behave the same.
 */
public class BoleUtility
{
    /**
     * Filled on the first GetInstance call and then reused for the life of the process.
     */
    private static BoleUtility  _instance = null;

    public  static  BoleUtility GetInstance()
    {
        if(null == _instance)
        {
            _instance =  new BoleUtility();
        }

        return _instance;
    }

    /**
     * 在Android环境中获取当前空闲内存
     *
     */
    public int GetAndroidRemainMemory(Object act)
    {
        int remainMemory = -1;
        // A null argument casts to null and the method returns -1; a non-null object that isn't an
        // Activity makes this cast throw ClassCastException, which nothing here catches.
        Activity activity = (Activity)act;
        if (null != activity)
        {
            ActivityManager am = (ActivityManager) activity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);

            // availMem is in bytes; dividing by 1048576 (2^20) gives whole mebibytes, truncated,
            // e.g. 3,221,225,472 bytes becomes 3072.
            remainMemory = (int) (info.availMem / 1048576L);
        }

        return remainMemory;
    }

    public int GetAndroidRemainDiskSpace()
    {
        int remainDisk = -1;
        long bytesAvailable  = 0;
        // Measures the internal data partition from Environment.getDataDirectory, not external
        // storage.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        bytesAvailable = stat.getAvailableBytes();
        // Bytes to whole mebibytes, truncated: 5,368,709,120 available bytes / 1048576 = 5120.
        remainDisk = (int)(bytesAvailable/1048576);

        return remainDisk;
    }

    public  String getNotificationGiftReward()
    {
        String notificationGiftRewardType="";
        try
        {
            Intent intent = UnityPlayer.currentActivity.getIntent();
            // getStringExtra yields null when the extra is absent, so a launch without the extra
            // returns null rather than an empty string.
            notificationGiftRewardType =intent.getStringExtra("notification_gift_reward");
            // The extra is removed once read, so a second call on the same intent returns null;
            // the reward value is consumed only once.
            intent.removeExtra("notification_gift_reward");

        }
        catch (Exception e)
        {
            // On any failure, such as no current activity, the caller gets an empty string instead
            // of null.
            notificationGiftRewardType = "";
            Log.w("Unity", "getNotificationGiftReward failed "+"!");
        }

        return  notificationGiftRewardType;
    }

    public  void setNotificationName(String  notificationName)
    {
        try
        {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("notification_name", notificationName);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process see the value straight away.
            editor.apply();

        }
        catch (Exception e)
        {
            Log.w("Unity", "setNotificationName failed "+"!");
        }
    }


    public void goToNotificationSettings(String channelId)
    {
        try
        {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            Intent intent = new Intent();
            // The activity is started from the application context, not from an Activity, so it
            // needs a new task on every API level.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // API 28 and above and API 26–27 set the same action and extras: a non-null channelId
            // opens that channel's page, otherwise the app-wide notification page.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                if (null != channelId)
                {
                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                }
                else
                {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                }

                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
            else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (null != channelId)
                {
                    // Go to this App's channel settings
                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                } else {
                    // Go to this App's notification settings
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                }
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
            else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            {
                // Go to this App's notification settings
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
            else
            {
                // Go to this App's notification settings
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // Below API 25 the app page is addressed with the string extras app_package and
                // app_uid instead of Settings.EXTRA_APP_PACKAGE.
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            // Any failure to resolve or launch the settings activity is caught below and only
            // logged, so the caller gets no signal that nothing opened.
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            Log.w("Unity", "goToNotificationSettings failed "+"!");
        }
    }


    public boolean areNotificationsEnabled()
    {
        boolean enabled = false;
        Context context = UnityPlayer.currentActivity.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // On API 24–32 this stays true, so the result is just the system switch; from API 33 a
            // missing POST_NOTIFICATIONS grant forces the result to false.
            boolean request_permission_enabled = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                if (PackageManager.PERMISSION_GRANTED != context.checkCallingOrSelfPermission(Manifest.permission.POST_NOTIFICATIONS))
                {
                    request_permission_enabled = false;
                }
            }

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            boolean system_enabled     = manager.areNotificationsEnabled ();
            // Example: on API 33 with the permission denied, request_permission_enabled is false
            // and enabled keeps its initial false whatever system_enabled says.
            if(request_permission_enabled)
            {
                enabled = system_enabled;
            }
        }
        else
        {
            // Below API 24 there is no NotificationManager.areNotificationsEnabled, so the
            // checkOpNoThrow(int, int, String) method and the OP_POST_NOTIFICATION constant are
            // looked up by name through reflection.
            final String CHECK_OP_NO_THROW  = "checkOpNoThrow";
            final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
            AppOpsManager appops = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();

            int uid = appInfo.uid;


            Class appOpsClass;

            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());

                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                        Integer.TYPE, String.class);

                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the object passed to get is ignored; the int read here
                // identifies the notification op passed to checkOpNoThrow.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Enabled only when the op mode equals MODE_ALLOWED; any other mode, such as
                // MODE_IGNORED, gives false.
                enabled = ((Integer) checkOpNoThrowMethod.invoke(appops, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            }
            catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e)
            {
                // If the reflective lookup or call fails on this device, notifications are
                // reported as on, unlike the API 24+ path whose default is false.
                return true;
            }

        }
        return enabled;
    }

    public boolean areNotificationsEnabled(String channelId)
    {
        return areNotificationsEnabled();
    }

    public boolean IsAppInstalled(String bundleId){
        try {
            PackageManager pm = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that isn't installed, and
            // the catch turns that, or a missing current activity, into false.
            pm.getPackageInfo(bundleId, 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    public  String getAppVersion(String bundleId){
        PackageInfo info;
        try {
            PackageManager pm = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();
            info = pm.getPackageInfo(bundleId, 0);
        } catch (Exception e) {
            return null;
        }
        // versionName comes from the target package's manifest; null is returned when the package
        // isn't found.
        return info.versionName;
    }

    public  long getLongAppVersionCode(String bundleId){
        PackageInfo info;
        long ret = 0;
        try {
            PackageManager pm = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();
            info = pm.getPackageInfo(bundleId, 0);
            // getLongVersionCode exists only from API 28, so below that the method returns 0 even
            // for an installed package, the same value as for a missing one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28+ the long holds versionCodeMajor in the upper 32 bits and versionCode
                // in the lower 32.
                ret = info.getLongVersionCode();
            }
        } catch (Exception e) {

        }
        return ret;
    }

    public String getClipBoard()
    {
        String ret = "";
        try
        {
            ClipboardManager cmb = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cmb.getPrimaryClip();
            // Only the first clip item is read; with no clip or an empty clip the result stays an
            // empty string.
            if (clipData != null && clipData.getItemCount() > 0)
            {
                // coerceToText turns non-text items, such as a URI, into text so the caller always
                // receives a string.
                ret = clipData.getItemAt(0).coerceToText(UnityPlayer.currentActivity).toString();
            }
        }
        catch (Exception e)
        {
            Log.w("Unity", "getClipBoard exception: " + e.toString());
        }
        return ret;
    }

    public void setClipBoard(final String text)
    {
        try {

            // The clipboard write is posted to the UI thread and runs after this method returns,
            // so this try only covers posting the Runnable, not the write itself.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ClipboardManager cmb = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is the fixed string text; only the content comes from the
                    // caller.
                    cmb.setPrimaryClip( ClipData.newPlainText("text", text));
                }
            });
        } catch (Exception e) {
            Log.w("Unity", "setClipBoard exception: " + e.toString());
        }
    }

    /**
     * Acts only on API 33 (TIRAMISU) and above. Other API levels do nothing.
     */
    public void requestNotificationPermission(Activity act)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                // The user's answer is delivered later to the activity's
                // onRequestPermissionsResult with request code 112, the same code requesPermission
                // uses.
                ActivityCompat.requestPermissions(act,new String[]{Manifest.permission.POST_NOTIFICATIONS},112);
            }
        }
        catch (Exception e) {

            Log.w("Unity", "requestNotificationPermission exception: " + e.toString());
        }
    }

    public void requesPermission(Activity act,String permission)
    {
        // A null permission returns without showing any dialog.
        if(null==permission)
        {
            return ;
        }

        try
        {
            ActivityCompat.requestPermissions(act,new String[]{permission},112);
        }
        catch (Exception e) {

            Log.w("Unity", "requestPermission exception: " + e.toString());
        }
    }

    public boolean checkSelfPermission(Activity act,String permission)
    {
        // A null permission, or any exception from the check below, makes the method return false.
        if(null==permission)
        {
            return false;
        }

        boolean retVal = false;
        try
        {
            retVal =ActivityCompat.checkSelfPermission(act,permission)==PackageManager.PERMISSION_DENIED;
        }
        catch (Exception e) {

        }

        return retVal;
    }


    public boolean shouldShowRequestPermissionRationale(Activity act,String permission)
    {
        if(null==permission)
        {
            return false;
        }

        boolean retVal = false;
        try
        {
            // True when the user has denied the permission before but has not chosen to stop being
            // asked; null permission or an exception gives false.
            retVal = ActivityCompat.shouldShowRequestPermissionRationale(act, permission);
        }
        catch (Exception e)
        {

        }

        return retVal;
    }


    public int getAndroidVersion()
    {
        int sysVersion = -1;
        try
        {
            // SDK_INT is the API level number, e.g. 33 on Android 13, not the release version
            // string.
            sysVersion = android.os.Build.VERSION.SDK_INT;
        }
        catch (Exception e)
        {

            Log.w("Unity", "getAndroidVersion exception: " + e.toString());


        }

        return  sysVersion;
    }

    public boolean areAlarmPermissionEnabled() {
        boolean alarmPermissionEnabled = false;
        Context context = null;

        try
        {
            context = UnityPlayer.currentActivity.getApplicationContext();
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            // Exact-alarm scheduling needs a user grant only from API 31 (S), so earlier levels
            // report true; a failure such as no current activity leaves false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
            {
                alarmPermissionEnabled = alarmManager.canScheduleExactAlarms();
            }
            else
            {
                alarmPermissionEnabled =true;
            }

        }
        catch (Exception e)
        {
            Log.w("Unity", "areAlarmPermissionEnabled exception: " + e.toString());
        }

        return alarmPermissionEnabled;
    }

    public void requestAlarmPermission()
    {
        Context context = null;

        try
        {
            // Below API 31 there is no grant to ask for and nothing happens; on 31+ the system
            // page opens and the caller must recheck areAlarmPermissionEnabled afterwards, as no
            // result is returned.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
            {
                context = UnityPlayer.currentActivity.getApplicationContext();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // The package: URI points the settings screen at this app's own entry.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        }
        catch (Exception e)
        {
            Log.w("Unity", "requestAlarmPermission exception: " + e.toString());
        }
    }

    public  String getProxyAddress()
    {
        String proxyAddress = null;
        int proxyPort = -1;
        try
        {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1; a non-numeric port makes parseInt throw and the catch
            // returns null.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));

            if(proxyAddress != null && !proxyAddress.isEmpty())
            {
                // Example: host proxy.local with port 8888 gives proxy.local:8888; a host with no
                // port property gives proxy.local:-1; no host or an empty host gives null.
                proxyAddress = proxyAddress + ":" +proxyPort;
            }
            else
            {
                proxyAddress = null;
            }
        }
        catch (Exception e)
        {
            proxyAddress = null;
            Log.w("Unity", "getWifiProxyAddress exception: " + e.toString());
        }

        return proxyAddress;
    }

    public  boolean  isUseVPN()
    {
        boolean retVal = false;
        try
        {
            // getActiveNetwork exists only from API 23, so earlier levels return false.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                Context context = UnityPlayer.currentActivity.getApplicationContext();
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // Only the active network is checked: true needs both a VPN transport and internet
                // capability; if no network or capabilities come back, the dereference throws and
                // the catch leaves false.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        &&networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                {
                    retVal = true;
                }
            }

        }
        catch(Exception e)
        {
            Log.w("Unity", "isUseVPN exception: " + e.toString());
        }

        return retVal;
    }

    public void nativeShare(String subject, String text,String wechatAppKey, String imageFilePath,String mimeType)
    {
        try
        {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TITLE,subject);

            // The shared text is text and wechatAppKey joined by a newline, or wechatAppKey alone
            // when text is null or empty; e.g. Join me and abc give Join me followed by a newline
            // and abc.
            String shareText = wechatAppKey;
            if(null != text && !text.isEmpty())
            {
                shareText = text + "\n" + wechatAppKey;
            }

            sharingIntent.putExtra(Intent.EXTRA_TEXT,shareText);

            if(null == mimeType || mimeType.isEmpty())
            {
                // The MIME type falls back to text/plain whenever none is given, whether or not an
                // image is attached.
                mimeType = "text/plain";
            }
            if(null != imageFilePath && !imageFilePath.isEmpty())
            {
                // The read grant lets the receiving app open the content URI built below without
                // storage permission.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Context context = UnityPlayer.currentActivity.getApplicationContext();
                // The authority is the package name plus .UnityNativeSharing.provider; a
                // FileProvider with that authority and a path covering the file must be declared,
                // otherwise getUriForFile throws and the share is abandoned.
                Uri photoURI = FileProvider
                        .getUriForFile(
                                context,
                                context.getPackageName() + ".UnityNativeSharing.provider",
                                new File(imageFilePath));

                sharingIntent.putExtra(Intent.EXTRA_STREAM,photoURI);
            }
            sharingIntent.setType(mimeType);

            // A null title leaves the chooser's default heading; starting from the current
            // activity means no new-task flag is needed.
            Intent chooser = Intent.createChooser(sharingIntent, null);
            UnityPlayer.currentActivity.startActivity(chooser);
        }
        catch(Exception e)
        {
            Log.w("Unity", "nativeShare exception: " + e.toString());
        }
    }

    //ReadGoogleAdId
    public String getCachedGoogleAdId() {
        // Empty until an async read completes; afterwards it holds the latest result, which is
        // null when both lookups found nothing.
        return googleAdid;
    }

    public void getGoogleAdIdAsync()
    {
        Context context = null;
        try
        {
            context = UnityPlayer.currentActivity.getApplicationContext();

            // doInBackground runs getGoogleAdId off the calling thread and passes its result to
            // onPostExecute, which stores it in the static field.
            new AsyncTaskExecutor<Context, String>() {
                @Override
                public String doInBackground(Context... contexts) {
                    Context context = contexts[0];

                    String adid = getGoogleAdId(context);
                    if(adid == null) {
                        Log.i("Unity", "GoogleAdId read null");
                    } else {
                        // On success the full advertising ID is written to the log.
                        Log.i("Unity", "GoogleAdId read " + adid);
                    }

                    return adid;
                }

                @Override
                public void onPostExecute(String adid) {

                    googleAdid = adid;
                }
            }.execute(context);
        }
        catch(Exception e)
        {
            Log.w("Unity", "getGoogleAdIdAsyncException: " + e.toString());
        }
    }

    public void getGoogleAdIdAsyncAndSendMessage()
    {
        Context context = null;
        try
        {
            context = UnityPlayer.currentActivity.getApplicationContext();

            new AsyncTaskExecutor<Context, String>() {
                @Override
                public String doInBackground(Context... contexts) {
                    Context context = contexts[0];

                    String adid = getGoogleAdId(context);
                    if(adid == null) {
                        Log.i("Unity", "GoogleAdId read null");
                    } else {
                        Log.i("Unity", "GoogleAdId read " + adid);
                    }

                    return adid;
                }

                @Override
                public void onPostExecute(String adid) {

                    googleAdid = adid;
                    // Besides caching, the ID, possibly null, is sent to the Unity object
                    // SDKManager through its OnReadGoogleAdIdCallback method.
                    UnityPlayer.UnitySendMessage("SDKManager", "OnReadGoogleAdIdCallback", adid);
                }
            }.execute(context);
        }
        catch(Exception e)
        {
            Log.w("Unity", "getGoogleAdIdAsyncAndSendMessageException: " + e.toString());
        }
    }

    private String getGoogleAdId(Context context) {
        String googleAdId = null;

        // Exceptions from this first source are swallowed so the fallback below still runs.
        try {
            // Fetch new data from Google Play Services
            GooglePlayServicesClient.GooglePlayServicesInfo googlePlayServicesInfo =
                    GooglePlayServicesClient.getGooglePlayServicesInfo(context,11000L);
            if (googlePlayServicesInfo != null) {
                googleAdId = googlePlayServicesInfo.getGpsAdid();
            }
        } catch (Exception ex)  {}

        // The fallback runs only when the first source produced no ID; it isn't wrapped in try, so
        // its exceptions propagate to doInBackground.
        if (googleAdId == null) {
            // Fetch new data from Google Play Advertising Services
            Object adInfoObject = Util.getAdvertisingInfoObject(context,11000L);

            if (adInfoObject != null) {
                googleAdId = Util.getPlayAdId(context, adInfoObject, 1000L);
            }
        }

        return googleAdId;
    }

    /**
     * Static, so it is shared across instances; written by both async reads and returned by
     * getCachedGoogleAdId.
     */
    private static String googleAdid = "";
}
