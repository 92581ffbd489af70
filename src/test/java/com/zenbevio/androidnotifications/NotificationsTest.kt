/*
 * Exercises the Firebase messaging service and notification helpers end to end. Messages are fed
 * to the service, and the notifications it posts are read back through NotificationManager's
 * shadow. A local HTTP server supplies images whose width is encoded in the request path, so each
 * image's origin can be checked from its pixel width. The process is marked as cached so that
 * posting is allowed, and each test waits for posts, which finish on another thread. Tap intents
 * and click broadcasts are followed until the reward reaches the engine or the preferences.
 */
package com.zenbevio.androidnotifications

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.preference.PreferenceManager
import com.beldara.utility.BoleUtility
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import com.unity3d.player.R
import com.unity3d.player.UnityPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val engine = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
    /**
     * Built through Robolectric so the service has a context and runs its lifecycle like a real
     * one.
     */
    private val service = Robolectric.setupService(BoleFirebaseMessagingService::class.java)
    private val nm = app.getSystemService(NotificationManager::class.java)!!
    private val hits = ConcurrentHashMap<String, Int>()
    /**
     * Port 0 makes the system pick a free port; url below reads back whichever port was bound.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = png(ex.requestURI.path.filter { it.isDigit() }.toInt())
            // Counts requests per path, so a test can check that an image was fetched only once.
            hits.merge(ex.requestURI.path, 1, Int::plus)
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}"

    init {
        // A cached importance puts the app in the background. Without this, posting is suppressed,
        // as nothingIsPostedInTheForeground shows.
        importance(RunningAppProcessInfo.IMPORTANCE_CACHED)
    }

    /**
     * Stops the server immediately after each test so that servers do not pile up across tests.
     */
    @After
    fun stopServer() = server.stop(0)

    /**
     * Replaces the process list with this process alone at the given importance, which is what the
     * background check reads.
     */
    private fun importance(value: Int) = shadowOf(app.getSystemService(ActivityManager::class.java))
        .setProcesses(listOf(RunningAppProcessInfo().apply { pid = Process.myPid(); importance = value }))

    private fun png(width: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Builds a data-only remote message from key–value pairs and hands it straight to the service.
     */
    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    /** The one notification posted since the last call, once the posting thread is done. */
    private fun posted(): Notification {
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(nm).allNotifications.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        // single() fails if more than one notification was posted. cancelAll empties the shadow
        // for the next wait.
        return shadowOf(nm).allNotifications.single().also { nm.cancelAll() }
    }

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    private fun Notification.picture() = extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)
    private fun Notification.tap() = shadowOf(contentIntent).savedIntent
    /**
     * Inflates the remote views into a throwaway layout and returns the width of the preview
     * bitmap. Because widths encode the source, this identifies which image was shown.
     */
    private fun preview(views: android.widget.RemoteViews) =
        (views.apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.preview)!!.drawable as BitmapDrawable).bitmap.width

    @Test
    fun textDataPayloadCarriesTheReward() {
        // All three reward fields together produce the "rewardId#rewardKey#rewardType" extra on
        // the tap intent.
        receive("title" to "T", "body" to "B", "rewardId" to "7", "rewardKey" to "daily", "rewardType" to "coin")
        val n = posted()
        assertEquals(BoleNotificationManager.NOTIFICATION_CHANNEL, n.channelId)
        assertEquals("T", n.title())
        assertEquals("B", n.text())
        assertNull(n.picture())
        assertEquals(UnityPlayerActivity::class.java.name, n.tap().component!!.className)
        assertEquals("7#daily#coin", n.tap().getStringExtra("notification_gift_reward"))
        // Without rewardType the tap intent carries no reward extra at all, not even a partial
        // one.
        receive("title" to "T", "body" to "B", "rewardId" to "7", "rewardKey" to "daily")
        assertFalse(posted().tap().hasExtra("notification_gift_reward"))
    }

    @Test
    fun playerNameFillsTitleAndBody() {
        // user_title and user_content are ignored until a player name is stored. After that, "###"
        // is replaced by the name, decoded from "Player%201" to "Player 1".
        val message = arrayOf("title" to "T", "body" to "B", "user_title" to "Hi ###!", "user_content" to "Welcome back")
        receive(*message)
        assertEquals("T", posted().title())
        BoleUtility.GetInstance().setNotificationName("Player%201")
        receive(*message)
        val named = posted()
        assertEquals("Hi Player 1!", named.title())
        assertEquals("Welcome back", named.text())
    }

    @Test
    fun payloadKinds() {
        // Messages with origin "helpshift" post nothing.
        receive("origin" to "helpshift", "title" to "T")
        assertEquals(0, shadowOf(nm).allNotifications.size)
        // The gcm.n keys form a notification payload; its title and body are used when the data
        // has none.
        val notification = Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", "NT"); putString("gcm.n.body", "NB") }
        service.onMessageReceived(RemoteMessage(notification))
        val n = posted()
        assertEquals("NT", n.title())
        assertEquals("NB", n.text())
        // Once the data also has a "title", that title wins over the notification payload's title.
        service.onMessageReceived(RemoteMessage(notification.apply { putString("title", "DT") }))
        assertEquals("DT", posted().title())
    }

    @Test
    fun oneImageFromFileAssetAndUrl() {
        val file = File(app.cacheDir, "p.png").apply { writeBytes(png(3)) }
        // An image can come from a file path, an asset name or a URL; each expected width says
        // which source was decoded.
        for ((source, width) in listOf(file.path to 3, "gift.png" to 8, "$url/5.png" to 5)) {
            receive("title" to "T", "preview_image_url" to source)
            assertEquals(source, width, posted().picture()!!.width)
        }
        // An unreadable image leaves a plain text notification that still shows the body.
        receive("title" to "T", "body" to "B", "preview_image_url" to "/missing.png")
        val text = posted()
        assertNull(text.picture())
        assertEquals("B", text.text())
    }

    @Test
    fun twoImagesUseTheCustomLayout() {
        receive("title" to "T", "preview_image_url" to "$url/4.png", "image_url" to "$url/6.png")
        val n = posted()
        // Two images switch the notification to the two_pics_notification layout: the collapsed
        // view shows preview_image_url and the expanded view shows image_url.
        assertEquals(R.layout.two_pics_notification, n.contentView.layoutId)
        assertEquals(4, preview(n.contentView))
        assertEquals(6, preview(n.bigContentView))
        receive("title" to "T", "preview_image_url" to "$url/7.png", "image_url" to "$url/7.png")
        assertEquals(7, preview(posted().bigContentView))
        // When both keys hold the same URL, the image is downloaded only once.
        assertEquals(1, hits["/7.png"])
        assertNotNull(service.getBitmapfromUrl("$url/9.png"))
        // "$url:bad" puts a second colon after the port, which cannot be parsed, and
        // getBitmapfromUrl then returns null.
        assertNull(service.getBitmapfromUrl("$url:bad"))
    }

    @Test
    fun nothingIsPostedInTheForeground() {
        importance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        // In the foreground the text helper returns -1 instead of posting, and received messages
        // post nothing.
        assertEquals(-1, BoleNotificationManager.showCustomNotificationWithOnlyText(1, app, "T", "B", null))
        receive("title" to "T")
        assertEquals(0, shadowOf(nm).allNotifications.size)
    }

    @Test
    fun tapHandsTheRewardToTheEngine() {
        receive("title" to "T", "rewardId" to "7", "rewardKey" to "daily", "rewardType" to "coin")
        // Sending the tap intent starts the engine activity; newIntent delivers that intent to it
        // so the utility can read the reward.
        posted().contentIntent.send()
        val started = shadowOf(app).nextStartedActivity
        engine.newIntent(started)
        assertEquals(UnityPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("7#daily#coin", BoleUtility.GetInstance().notificationGiftReward)
        // Reading the reward a second time returns null: the reward is handed over once.
        assertNull(BoleUtility.GetInstance().notificationGiftReward)
    }

    @Test
    fun clickBroadcast() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("TempGiftRewardId", "42").commit()
        // The click broadcast is sent twice. The first moves TempGiftRewardId into
        // notification_gift_reward; the second finds no temp value and leaves "42" in place. Both
        // clicks open the engine activity.
        for (expected in listOf("42", "42")) {
            app.sendBroadcast(Intent("notification_clicked").setPackage(app.packageName))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(expected, prefs.getString("notification_gift_reward", null))
            assertFalse(prefs.contains("TempGiftRewardId"))
            assertEquals(UnityPlayerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        prefs.edit().putString("TempGiftRewardId", "43").commit()
        // A cancel broadcast keeps the temp value and starts nothing.
        app.sendBroadcast(Intent("notification_cancelled").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("43", prefs.getString("TempGiftRewardId", null))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun unityPreferences() {
        // getUnityPreferences reads the shared preferences file named after the package plus
        // ".v2.playerprefs".
        app.getSharedPreferences("${app.packageName}.v2.playerprefs", 0).edit().putInt("level", 3).commit()
        assertEquals(3, BoleNotificationUtilties.getUnityPreferences().getInt("level", 0))
    }
}
