/*
 * Posts notifications on a single high-importance channel, either text-only or with images taken
 * from a file path, an HTTP URL or an app asset. The URL-taking entry points return -1 without
 * posting while the app process is foreground or visible. Otherwise they create the channel and
 * hand the URLs to downloadBitmapsAsync, whose background thread calls the Bitmap overloads. Those
 * post the notification or fall back to fewer images or plain text. Every variant attaches a tap
 * PendingIntent from BoleNotificationUtilties that can carry a reward identity.
 */
package com.zenbevio.androidnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.unity3d.player.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class BoleNotificationManager {

    public static final String NOTIFICATION_CHANNEL = "remote_notification";
    protected static final String NOTIFICATION_CHANNELS_SHARED_PREFS = "UNITY_NOTIFICATIONS";
    protected static final String NOTIFICATION_CHANNELS_SHARED_PREFS_KEY = "ChannelIDs";
    protected static final String NOTIFICATION_IDS_SHARED_PREFS = "UNITY_STORED_NOTIFICATION_IDS";
    protected static final String NOTIFICATION_IDS_SHARED_PREFS_KEY = "UNITY_NOTIFICATION_IDS";
    static final String TAG_UNITY = "UnityNotification";

    /**
     * Called before each post; repeating it is harmless because registering an existing channel ID
     * does not create a second channel.
     */
    private static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, "NOTIFICATION", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setDescription(channel.getName().toString());
            // The pattern alternates wait and vibrate durations in milliseconds: wait 100, vibrate
            // 200, wait 300, vibrate 100, wait 200, vibrate 300.
            channel.setVibrationPattern(new long[]{100, 200, 300, 100, 200, 300});
            channel.setBypassDnd(true);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns -1 and posts nothing while the app is in the foreground, otherwise posts at once and
     * returns 0; a later post with the same ID replaces this notification.
     */
    public static int showCustomNotificationWithOnlyText(int id, Context context, String title, String content, String gift_reward) {
        if (BoleNotificationUtilties.isUnityActivityAtTop(context))
            return -1;
        createNotificationChannel(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = BoleNotificationUtilties.getOpenActivityPendingIntent(context, id, gift_reward);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL);

        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        mNotificationManager.notify(id, builder.build());
        return 0;
    }

    /**
     * Returns 0 as soon as the download thread starts, before any image is loaded, so the result
     * does not tell whether a notification appears.
     */
    public static int showCustomNotificationWithTwoImages(final int id, final Context context, final String title, final String content,
                                                          final String preview_image_url, final String image_url, final String gift_reward) {
        if (BoleNotificationUtilties.isUnityActivityAtTop(context))
            return -1;

        createNotificationChannel(context);
        String[] urls;
        // Equal URLs are downloaded only once; TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(preview_image_url, image_url)) {
            urls = new String[]{preview_image_url};
        } else {
            urls = new String[]{preview_image_url, image_url};
        }
        downloadBitmapsAsync(context, urls, new DownloadListener() {
            @Override
            public void onFinished(List<Bitmap> byte_received) {
                // The list holds only successful downloads, so indexes shift. If the preview fails
                // and the image loads, the list has one entry: pre gets the image and image is
                // null, which leads to the one-image layout.
                Bitmap pre = byte_received.size() > 0 ? byte_received.get(0) : null;
                Bitmap image = byte_received.size() > 1 ? byte_received.get(1) : null;
                // With a single shared URL, the one download serves as both pictures.
                if (TextUtils.equals(preview_image_url, image_url)) {
                    image = pre;
                }
                showCustomNotificationWithTwoImages(id, context, title, content, pre, image, gift_reward);
            }
        });
        return 0;
    }


    /**
     * Runs on the download thread and does no foreground check. The custom layout needs both
     * bitmaps; otherwise it falls back to one image with whichever is present, or to text.
     */
    public static int showCustomNotificationWithTwoImages(int id, Context context, String title, String content, Bitmap preview_bitmap, Bitmap image_bitmap, String gift_reward) {
        if (preview_bitmap == null || image_bitmap == null) {
            if (preview_bitmap != null) {
                showCustomNotificationWithOneImage(id, context, title, content, preview_bitmap, gift_reward);
            } else if (image_bitmap != null) {
                showCustomNotificationWithOneImage(id, context, title, content, image_bitmap, gift_reward);
            } else {
                showCustomNotificationWithOnlyText(id, context, title, content, gift_reward);
            }
            return 0;
        }
        int icon = context.getApplicationInfo().icon;
        // The same layout serves both states: the collapsed view shows the preview bitmap and the
        // expanded view shows the full image, each with the app icon.
        RemoteViews mExpandLayout = new RemoteViews(context.getPackageName(), R.layout.two_pics_notification);
        mExpandLayout.setImageViewBitmap(R.id.preview, preview_bitmap);
        mExpandLayout.setImageViewResource(R.id.notification_icon, icon);
        RemoteViews mExpandBigLayout = new RemoteViews(context.getPackageName(), R.layout.two_pics_notification);
        mExpandBigLayout.setImageViewBitmap(R.id.preview, image_bitmap);
        mExpandBigLayout.setImageViewResource(R.id.notification_icon, icon);
        PendingIntent pendingIntent = BoleNotificationUtilties.getOpenActivityPendingIntent(context, id, gift_reward);

        Notification notification;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        builder.setSmallIcon(icon)
                .setAutoCancel(true)
                .setCustomContentView(mExpandLayout)
                .setCustomBigContentView(mExpandBigLayout)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(Notification.PRIORITY_HIGH);
        notification = builder.build();
        mNotificationManager.notify(id, notification);
        return 0;
    }

    /**
     * Like the two-image variant, this returns 0 before the download finishes; a failed or
     * undecodable image falls back to a text notification with the same ID.
     */
    public static int showCustomNotificationWithOneImage(int id, Context context, String title, String content, final String imageUrl, final String gift_reward) {
        if (BoleNotificationUtilties.isUnityActivityAtTop(context))
            return -1;
        createNotificationChannel(context);

        downloadBitmapsAsync(context,
                new String[]{imageUrl},
                new DownloadListener() {
                    @Override
                    public void onFinished(List<Bitmap> byte_received) {
                        Bitmap bitmap = byte_received.size() > 0 ? byte_received.get(0) : null;
                        if (bitmap != null) {
                            showCustomNotificationWithOneImage(id, context, title, content, bitmap, gift_reward);
                        } else {
                            showCustomNotificationWithOnlyText(id, context, title, content, gift_reward);
                        }
                    }
                });

        return 0;
    }

    /**
     * Posts a big-picture notification whose large icon is the app icon, and bigLargeIcon(null)
     * hides that icon while expanded. A null bitmap returns the text-only result instead, which is
     * -1 if the app is in the foreground.
     */
    public static int showCustomNotificationWithOneImage(int id, Context context, String title, String content, Bitmap bitmap, String gift_reward) {
        createNotificationChannel(context);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = context.getApplicationInfo().icon;
        PendingIntent pendingIntent = BoleNotificationUtilties.getOpenActivityPendingIntent(context, id, gift_reward);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        builder.setSmallIcon(icon).setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(Notification.PRIORITY_HIGH);
        if (bitmap != null) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon)).
                    setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon((Bitmap) null));
            mNotificationManager.notify(id, builder.build());
        } else {
            return showCustomNotificationWithOnlyText(id, context, title, content, gift_reward);
        }
        return 0;
    }


    /**
     * Starts a new thread per call and invokes the listener on that thread, not the main thread.
     * The results keep URL order but skip failed entries, so the list can be shorter than the URL
     * array, or empty.
     */
    public static void downloadBitmapsAsync(final Context context, final String[] _urls, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> results = new ArrayList<Bitmap>();
                for (String url : _urls) {
                    Bitmap bitmap = downloadOrReadBitmap(context, url);
                    if (bitmap != null) {
                        results.add(bitmap);
                    }
                }
                if (listener != null) {
                    listener.onFinished(results);
                }
            }
        }).start();
    }

    /**
     * Resolves the source by prefix: empty gives null, and a leading / is read as a file path. A
     * URL starting with http, which also covers https, is fetched over the network. Anything else,
     * e.g. images/gift.png, is opened from the APK assets.
     */
    private static Bitmap downloadOrReadBitmap(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return null;
        Bitmap bitmap = null;
        if (url.startsWith("/")) {
            //本地文件系统图片----使用本地路径
            return BitmapFactory.decodeFile(url);
        }
        if (url.startsWith("http")) {
            // 网络图片
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return bitmap;
            } catch (Exception e) {
                // Network or decode errors yield null, so the caller falls back to fewer images.
                Log.w(TAG_UNITY, "downloadOrReadBitmap exception " + e.getMessage());
                return null;
            }
        }
        //Android资源包中的图片
        AssetManager assets = context.getAssets();
        try {
            InputStream is = assets.open(url);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            Log.e(TAG_UNITY, "failed to read image from " + url);
        }
        // Stays null when the asset is missing or cannot be decoded.
        return bitmap;
    }

    /**
     * Callback for downloadBitmapsAsync; it is handed only the bitmaps that loaded.
     */
    interface DownloadListener {
        void onFinished(List<Bitmap> list);
    }
}
