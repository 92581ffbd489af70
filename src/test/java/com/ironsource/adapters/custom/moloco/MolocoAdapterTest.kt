/*
 * Stands in for the LevelPlay mediation SDK around the Moloco custom adapters. A single listener
 * object plays every listener role and records each callback as a short string, in order. Tests
 * run in name order, so aNetworkInitOnce runs first and sees the network before any
 * initialization. Every later test still calls init and clears the record so it can also run
 * alone. Each test then loads and shows ads and compares the callback sequence.
 */
package com.ironsource.adapters.custom.moloco

import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings
import com.moloco.sdk.adapter.ironsource.IronsourceCallbacks
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Plays the mediation SDK: it records what each adapter reports, in order. Network init runs first. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MolocoAdapterTest {
    private val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
    /**
     * Callback record in arrival order; taken() reads it and clears it, so each assertion covers
     * only what happened since the previous one.
     */
    private val calls = mutableListOf<String>()
    private var bannerView: View? = null
    private var bannerParams: FrameLayout.LayoutParams? = null

    /**
     * Implementing every adapter listener interface in one object lets banner, interstitial,
     * rewarded and init callbacks all feed the same record.
     */
    private val listener = object : BannerAdListener, InterstitialAdListener, RewardedVideoAdListener, NetworkInitializationListener {
        override fun onInitSuccess() { calls += "initSuccess" }
        override fun onInitFailed(errorCode: Int, errorMessage: String) { calls += "initFailed $errorCode" }
        override fun onAdLoadSuccess() { calls += "loaded" }
        override fun onAdLoadSuccess(adView: View, layoutParams: FrameLayout.LayoutParams) {
            calls += "bannerLoaded"; bannerView = adView; bannerParams = layoutParams
        }
        override fun onAdLoadFailed(adapterErrorType: AdapterErrorType, errorCode: Int, errorMessage: String) {
            calls += "loadFailed $adapterErrorType $errorCode $errorMessage"
        }
        override fun onAdOpened() { calls += "opened" }
        override fun onAdShowFailed(errorCode: Int, errorMessage: String) { calls += "showFailed $errorCode" }
        override fun onAdClicked() { calls += "clicked" }
        override fun onAdClosed() { calls += "closed" }
        override fun onAdStarted() { calls += "started" }
        override fun onAdEnded() { calls += "ended" }
        override fun onAdRewarded() { calls += "rewarded" }
    }

    private fun unit(id: String) = AdData(mapOf("adUnitId" to id))

    private fun taken(): List<String> = calls.toList().also { calls.clear() }

    /**
     * Each call uses a new MolocoCustomAdapter, so any memory of an earlier initialization cannot
     * be held by the adapter instance.
     */
    private fun init(appKey: String) = MolocoCustomAdapter().init(AdData(mapOf("appKey" to appKey)), activity, listener)

    @Test
    fun aNetworkInitOnce() {
        init("")
        init("k1")
        init("")
        // An empty key fails first with 1002. Once "k1" has succeeded, a later empty key still
        // reports success, so initialization is checked for only once.
        assertEquals(listOf("initFailed 1002", "initSuccess", "initSuccess"), taken())
        assertEquals("3.2.0", MolocoCustomAdapter().getNetworkSDKVersion())
        assertEquals("3.2.0.0", MolocoCustomAdapter().getAdapterVersion())
    }

    @Test
    fun banner() {
        init("k1")
        calls.clear()
        // NetworkSettings() and ISBannerSize() are default instances; the banner's size is not
        // taken from them in this test.
        val banner = MolocoCustomBanner(NetworkSettings())
        banner.loadAd(unit("b1"), activity, ISBannerSize(), listener)
        assertEquals(listOf("bannerLoaded"), taken())
        val density = Resources.getSystem().displayMetrics.density
        // The banner is 320 × 50 dp converted with the display density, then centred. At density
        // 2.0, for example, this would be 640 × 100 px.
        assertEquals(listOf(Math.round(320 * density), Math.round(50 * density), Gravity.CENTER),
            bannerParams!!.run { listOf(width, height, gravity) })
        assertTrue((bannerView as Banner).isLoaded)
        // destroyAd unloads the Moloco banner that was handed out as the ad view.
        banner.destroyAd(unit("b1"))
        assertFalse((bannerView as Banner).isLoaded)
        // An empty ad unit id is refused as an internal error with code 1002; the id is quoted in
        // the message.
        banner.loadAd(unit(""), activity, ISBannerSize(), listener)
        assertEquals(listOf("loadFailed ADAPTER_ERROR_TYPE_INTERNAL 1002 Ad Unit id '' is wrong"), taken())
    }

    @Test
    fun interstitial() {
        init("k1")
        calls.clear()
        val ad = MolocoCustomInterstitial(NetworkSettings())
        // Showing before any load reports nothing at all, not even a show failure.
        ad.showAd(unit("i1"), listener)
        assertEquals(emptyList<String>(), taken())
        ad.loadAd(unit("i1"), activity, listener)
        assertEquals(listOf("loaded"), taken())
        assertTrue(ad.isAdAvailable(unit("i1")))
        ad.showAd(unit("i1"), listener)
        assertEquals(listOf("opened", "clicked", "closed"), taken())
        // After an ad has been shown once it is used up: a second show fails with 1000 until the
        // next load.
        ad.showAd(unit("i1"), listener)
        assertEquals(listOf("showFailed 1000"), taken())
        ad.loadAd(unit("i1"), activity, listener)
        // releaseMemory drops the loaded ad, so it is no longer available even though loading
        // succeeded.
        ad.releaseMemory()
        assertFalse(ad.isAdAvailable(unit("i1")))
    }

    @Test
    fun rewardedVideo() {
        init("k1")
        calls.clear()
        val ad = MolocoCustomRewardedVideo(NetworkSettings())
        ad.loadAd(unit("r1"), activity, listener)
        assertTrue(ad.isAdAvailable(unit("r1")))
        ad.showAd(unit("r1"), listener)
        // A rewarded show reports video start and end before the reward, and the reward before
        // close.
        assertEquals(listOf("loaded", "opened", "clicked", "started", "ended", "rewarded", "closed"), taken())
        ad.releaseMemory()
        assertFalse(ad.isAdAvailable(unit("r1")))
        ad.loadAd(unit(""), activity, listener)
        // The rewarded adapter's error message is worded differently from the banner's and also
        // names the REWARDED format.
        assertEquals(listOf("loadFailed ADAPTER_ERROR_TYPE_INTERNAL 1002 ad unit id '' or adFormat REWARDED is wrong"), taken())
    }

    @Test
    fun loadListenerFailures() {
        init("k1")
        calls.clear()
        // Calls the listener factory directly. A Moloco no-fill becomes ADAPTER_ERROR_TYPE_NO_FILL
        // with code 1000 and the Moloco description as message.
        IronsourceCallbacks.createLoadListener(logger, listener, AdFormatType.INTERSTITIAL)
            .onAdLoadFailed(MolocoAdError("Moloco", "i1", "No fill"))
        // No Banner is passed, so the optional ad stays null; the load success is then reported as
        // a no-fill failure instead.
        IronsourceCallbacks.createLoadListener(logger, listener, AdFormatType.BANNER)
            .onAdLoadSuccess(MolocoAd("Moloco", "b1"))
        assertEquals(listOf("loadFailed ADAPTER_ERROR_TYPE_NO_FILL 1000 No fill",
            "loadFailed ADAPTER_ERROR_TYPE_NO_FILL 1000  Moloco banner ad object is null or listener is of wrong type"), taken())
    }
}
