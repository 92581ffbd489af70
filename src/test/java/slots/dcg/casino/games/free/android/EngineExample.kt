package slots.dcg.casino.games.free.android

import android.content.Intent
import com.beldara.utility.BoleUtility
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app in its host and plays the engine: Robolectric launches the manifest's launcher
 * activity, then the engine asks the helpers for the Android and app versions.
 */
@RunWith(RobolectricTestRunner::class)
class EngineExample {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        Robolectric.buildActivity(activityClass, launch).setup()
        val helpers = BoleUtility.GetInstance()
        println("Android version: " + helpers.getAndroidVersion() + ", app version: " + helpers.getAppVersion(app.packageName))
    }
}
