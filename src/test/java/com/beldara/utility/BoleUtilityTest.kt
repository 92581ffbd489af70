/*
 * Checks BoleUtility's device, permission, notification, sharing and advertising-id helpers under
 * Robolectric. Each test first sets up system services through their shadows, then reads the
 * helper's answer. Activities the helper starts are taken from the application shadow's queue in
 * the order they were started. The advertising-id helpers answer asynchronously, so their test
 * polls the main looper until the expected result turns up.
 */
package com.beldara.utility

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.identifier.AdvertisingIdBinder
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BoleUtilityTest {
    private val util = BoleUtility.GetInstance()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The launch intent carries a gift-reward extra so that giftRewardIsHandedOverOnce has
     * something to read. The activity is fully set up (created, started, resumed) before any test
     * runs.
     */
    private val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java,
        Intent().putExtra("notification_gift_reward", "7#daily#coin")).setup().get()
    private val pkg = app.packageName

    @Test
    fun memoryAndDiskInMiB() {
        // 3,221,225,472 bytes divided by 1,048,576 gives the 3072 MiB expected below.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 3221225472L })
        // Robolectric's StatFs blocks are 4,096 bytes. The expected 5120 MiB matches the 1,310,720
        // available blocks (5,368,709,120 bytes); the 1,400,000 free blocks would give about
        // 5,469.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 1_400_000, 1_310_720)
        assertEquals(3072, util.GetAndroidRemainMemory(activity))
        assertEquals(5120, util.GetAndroidRemainDiskSpace())
    }

    @Test
    fun giftRewardIsHandedOverOnce() {
        assertEquals("7#daily#coin", util.getNotificationGiftReward())
        // A second read returns null, so the reward from the launch intent can be claimed only
        // once.
        assertNull(util.getNotificationGiftReward())
    }

    @Test
    fun notificationNameIsStored() {
        util.setNotificationName("Player%201")
        // The name is stored as given, still URL-encoded, under the default preferences key
        // "notification_name".
        assertEquals("Player%201", PreferenceManager.getDefaultSharedPreferences(app).getString("notification_name", null))
    }

    @Test
    fun notificationStateAndSettings() {
        // With a channel id, the helper opens that channel's settings page; with null it opens the
        // app-level notification page. Both carry the package name.
        util.goToNotificationSettings("ch")
        var started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, started.action)
        assertEquals("ch", started.getStringExtra(Settings.EXTRA_CHANNEL_ID))
        assertEquals(pkg, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        util.goToNotificationSettings(null)
        started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(pkg, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // Even at API 27 the channel extra is sent. SDK_INT is put back to 35 straight after the
        // call so the rest of the test runs at the usual level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        util.goToNotificationSettings("ch")
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        assertEquals("ch", shadowOf(app).nextStartedActivity.getStringExtra(Settings.EXTRA_CHANNEL_ID))

        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // The channel switch alone is not enough: while POST_NOTIFICATIONS is denied the answer is
        // false.
        shadowOf(app).denyPermissions(POST_NOTIFICATIONS)
        assertFalse(util.areNotificationsEnabled())
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        assertTrue(util.areNotificationsEnabled("ch"))
        util.requestNotificationPermission(activity)
        // Only POST_NOTIFICATIONS is requested, with no other permission alongside it.
        assertEquals(listOf(POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun runtimePermissions() {
        // A null permission makes no request at all.
        util.requesPermission(activity, null)
        assertNull(shadowOf(activity).lastRequestedPermission)
        util.requesPermission(activity, CAMERA)
        assertEquals(CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(app).denyPermissions(CAMERA)
        // This helper answers true while the permission is denied and false once it is granted; a
        // null permission gives false.
        assertTrue(util.checkSelfPermission(activity, CAMERA))
        shadowOf(app).grantPermissions(CAMERA)
        assertFalse(util.checkSelfPermission(activity, CAMERA))
        assertFalse(util.checkSelfPermission(activity, null))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        assertTrue(util.shouldShowRequestPermissionRationale(activity, CAMERA))
        assertFalse(util.shouldShowRequestPermissionRationale(activity, null))
    }

    @Test
    fun exactAlarms() {
        // The answer follows AlarmManager's exact-alarm flag directly.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        assertFalse(util.areAlarmPermissionEnabled())
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        assertTrue(util.areAlarmPermissionEnabled())
        // The request opens the exact-alarm settings screen, aimed at this app through a
        // "package:" URI.
        util.requestAlarmPermission()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, started.action)
        assertEquals(Uri.parse("package:$pkg"), started.data)
    }

    @Test
    fun otherApps() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            // 5,000,000,000 is above the Int maximum of 2,147,483,647, so this value shows that
            // the full long version code comes through.
            packageName = "com.other.game"; versionName = "2.1"; longVersionCode = 5_000_000_000L
        })
        assertTrue(util.IsAppInstalled("com.other.game"))
        assertEquals("2.1", util.getAppVersion("com.other.game"))
        assertEquals(5_000_000_000L, util.getLongAppVersionCode("com.other.game"))
        // For an unknown package the helpers answer false, null and 0 rather than throwing.
        assertFalse(util.IsAppInstalled("com.unknown"))
        assertNull(util.getAppVersion("com.unknown"))
        assertEquals(0L, util.getLongAppVersionCode("com.unknown"))
    }

    @Test
    fun clipboard() {
        // An empty clipboard reads as an empty string, not null.
        assertEquals("", util.getClipBoard())
        util.setClipBoard("abc")
        // The main looper is idled so that any work setClipBoard posted there has run before the
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("abc", util.getClipBoard())
    }

    @Test
    fun deviceAndNetwork() {
        assertEquals(35, util.getAndroidVersion())
        System.setProperty("http.proxyHost", "localhost")
        System.setProperty("http.proxyPort", "3128")
        // The address is the http.proxyHost and http.proxyPort system properties joined with a
        // colon; with both cleared it is null.
        assertEquals("localhost:3128", util.proxyAddress)
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        assertNull(util.proxyAddress)

        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        // A VPN transport on its own does not count; only once NET_CAPABILITY_INTERNET is added
        // does isUseVPN become true.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        assertFalse(util.isUseVPN)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        assertTrue(util.isUseVPN)
    }

    @Test
    fun nativeShare() {
        // The share starts a chooser whose EXTRA_INTENT holds the real share intent. The second
        // and third arguments are joined by a newline into the text.
        util.nativeShare("S", "Hi", "K", null, null)
        var shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Hi\nK", shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("text/plain", shared.type)

        val image = File(app.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1)) }
        // With an empty second argument the text is just "K", with no leading newline. The file
        // goes out as a content URI under the app's UnityNativeSharing provider, with the given
        // MIME type.
        util.nativeShare("S", "", "K", image.path, "image/png")
        shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("$pkg.UnityNativeSharing.provider", uri.authority)
        assertEquals("K", shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("image/png", shared.type)
    }

    @Test
    fun advertisingId() {
        // The Play Store package and a bound advertising-id service returning "ad-1" are what the
        // helper needs in order to find an id.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
            ComponentName("com.google.android.gms", "AdvertisingIdService"), AdvertisingIdBinder("ad-1"))
        util.getGoogleAdIdAsync()
        awaitMainLooper { util.cachedGoogleAdId == "ad-1" }
        // Old log lines are cleared so the wait below can only match the message sent by this
        // call.
        ShadowLog.clear()
        util.getGoogleAdIdAsyncAndSendMessage()
        awaitMainLooper { ShadowLog.getLogsForTag("Unity").any { it.msg == "UnitySendMessage SDKManager.OnReadGoogleAdIdCallback(ad-1)" } }
    }

    /**
     * Runs the main looper every 10 ms until the condition holds, failing the test if that takes
     * longer than 10 seconds.
     */
    private fun awaitMainLooper(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
