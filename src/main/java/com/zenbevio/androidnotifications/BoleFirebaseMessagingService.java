/*
 * Turns incoming Firebase messages into local notifications. A data payload that is not from
 * helpshift supplies the title, body, optional image URLs and an optional reward triple. The
 * player name stored in default preferences is spliced into user_title and user_content. The image
 * fields then pick the text, one-image or two-image path of BoleNotificationManager. A message
 * with only a notification payload is shown as plain text with no reward.
 */
package com.zenbevio.androidnotifications;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.cpp.ListenerService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;

public class BoleFirebaseMessagingService extends ListenerService {

    public static final String IMGTAG = "#IMG";
    public static final String TAG = "FCMService";


    /**
     * Process data or display notifications. Callback for received messages.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i(TAG, "Message From: " + remoteMessage.getFrom());
        Log.i(TAG, "Message data Count: " + String.valueOf(remoteMessage.getData().size()));
        Boolean isDataHandled = false;
        // Handle data payload of FCM messages.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            String origin = data.get("origin");
            // Messages whose origin is helpshift are not shown here at all; a missing origin is
            // treated like any other sender.
            if (origin == null || !origin.equals("helpshift")) {
                String rewardId = data.get("rewardId");
                String rewardTag = data.get("rewardKey");
                String rewardType = data.get("rewardType");
                String rewardIdentity = null;
                // The reward identity is built only when all three keys are present, e.g. id 7,
                // key daily and type coin give 7#daily#coin; otherwise null is passed and no
                // reward extra is put on the tap intent.
                if (rewardId != null && rewardTag != null && rewardType != null) {
                    rewardIdentity = rewardId + "#" + rewardTag + "#" + rewardType;
                }
                // A random ID is used so each message posts its own notification instead of
                // replacing an earlier one that shares a fixed ID.
                int notificationID = Math.abs(new Random().nextInt());
                String title = data.get("title");
                String content = data.get("body");
                String preview_image_url = data.get("preview_image_url");
                String image_url = data.get("image_url");
                String user_title = data.get("user_title");
                String user_content = data.get("user_content");
                try {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                    // The stored name is URL-decoded, e.g. Jo%20Ann becomes Jo Ann; the empty
                    // default skips substitution and keeps the title and body from the payload.
                    String playerName = sp.getString("notification_name", "");
                    String decodedPlayerName = URLDecoder.decode(playerName);
                    if (!TextUtils.isEmpty(decodedPlayerName)) {
                        if (!TextUtils.isEmpty(user_title)) {
                            if (user_title.indexOf("###") != -1) {
                                // Only the first ### is replaced, and quoteReplacement keeps any $
                                // or \ in the name literal rather than reading them as group
                                // references; a user_title without ### replaces the title whole.
                                title = user_title.replaceFirst("###", Matcher.quoteReplacement(decodedPlayerName));
                            } else {
                                title = user_title;
                            }
                        }
                        if (!TextUtils.isEmpty(user_content)) {
                            if (user_content.indexOf("###") != -1) {
                                content = user_content.replaceFirst("###", Matcher.quoteReplacement(decodedPlayerName));
                            } else {
                                content = user_content;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "When setNofitcation, change notification_name failed.");
                }
                // A non-empty image_url alone selects the two-image path, even when the preview is
                // empty; otherwise a preview URL gives one image, and no URL gives text only.
                if (TextUtils.isEmpty(image_url)) {
                    if (TextUtils.isEmpty(preview_image_url)) {
                        BoleNotificationManager.showCustomNotificationWithOnlyText(notificationID, this, title, content, rewardIdentity);
                    } else {
                        BoleNotificationManager.showCustomNotificationWithOneImage(notificationID, this, title, content, preview_image_url, rewardIdentity);
                    }
                } else {
                    BoleNotificationManager.showCustomNotificationWithTwoImages(notificationID, this, title, content, preview_image_url, image_url, rewardIdentity);
                }
            }
            // Any non-empty data payload, including a skipped helpshift one, marks the message
            // handled, so its notification payload is not shown as well.
            isDataHandled = true;
        }
        if (remoteMessage.getNotification() != null && !isDataHandled) {
            // A missing title or body becomes an empty string before posting.
            String title = "";
            String content = "";
            RemoteMessage.Notification msg = remoteMessage.getNotification();
            if (msg.getTitle() != null) {
                title = msg.getTitle();
            }

            if (msg.getBody() != null) {
                content = msg.getBody();
            }

            int notificationID = Math.abs(new Random().nextInt());
            Log.i(TAG, "Message title: " + title);
            Log.i(TAG, "Message body: " + content);
            BoleNotificationManager.showCustomNotificationWithOnlyText(notificationID, this, title, content, null);
        }
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private Boolean isImageNotification(String str) {
        // Case-insensitive check for the #IMG marker; photo#img matches because the input is
        // upper-cased first.
        return str.toUpperCase().contains(IMGTAG);
    }

    /**
     * Fetches and decodes an image over a blocking HTTP connection, so it must run off the main
     * thread; any exception, including a bad URL, is printed and yields null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

}
