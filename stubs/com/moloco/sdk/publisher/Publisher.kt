// Stand-in for the ad network SDK (an ad service these machines lack): called members only.
package com.moloco.sdk.publisher

import android.content.Context
import android.view.View
import com.moloco.sdk.publisher.init.MolocoInitParams
import java.util.UUID

class MediationInfo(val name: String)

enum class Initialization { SUCCESS, FAILURE }

class MolocoInitStatus(val initialization: Initialization, val description: String)

enum class AdFormatType {
    BANNER, INTERSTITIAL, REWARDED;

    fun toTitlecase(): String = name.lowercase().replaceFirstChar { it.uppercase() }
}

class MolocoAd(val networkName: String, val adUnitId: String)

class MolocoAdError(val networkName: String, val adUnitId: String, val description: String)

interface AdLoad {
    val isLoaded: Boolean

    fun load(bidResponse: String?, listener: Listener?)

    interface Listener {
        fun onAdLoadSuccess(molocoAd: MolocoAd)
        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }
}

interface AdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)
    fun onAdShowFailed(molocoAdError: MolocoAdError)
    fun onAdHidden(molocoAd: MolocoAd)
    fun onAdClicked(molocoAd: MolocoAd)
}

interface RewardedInterstitialAdShowListener : AdShowListener {
    fun onUserRewarded(molocoAd: MolocoAd)
    fun onRewardedVideoStarted(molocoAd: MolocoAd)
    fun onRewardedVideoCompleted(molocoAd: MolocoAd)
}

/** An ad's load state: a load succeeds, and the ad stays loaded until it is shown or destroyed. */
open class LoadState(val adUnitId: String) : AdLoad {
    final override var isLoaded = false
        private set

    /**
     * This stub ignores bidResponse and reports success at once, unlike the real SDK, which
     * requests an ad over the network and can report a failed load.
     */
    override fun load(bidResponse: String?, listener: AdLoad.Listener?) {
        isLoaded = true
        listener?.onAdLoadSuccess(MolocoAd("Moloco", adUnitId))
    }

    fun destroy() {
        isLoaded = false
    }
}

class Banner private constructor(context: Context, private val state: LoadState) : View(context), AdLoad by state {
    constructor(context: Context, adUnitId: String) : this(context, LoadState(adUnitId))

    var adShowListener: AdShowListener? = null

    fun destroy() = state.destroy()
}

/**
 * Showing plays the ad through: shown, clicked, for rewarded ads started, completed and rewarded,
 * then hidden. Showing an ad that is not loaded fails.
 */
class FullscreenAd<L : AdShowListener>(adUnitId: String, private val rewarded: Boolean) : LoadState(adUnitId) {
    fun show(listener: L?) {
        val ad = MolocoAd("Moloco", adUnitId)
        if (!isLoaded) {
            listener?.onAdShowFailed(MolocoAdError("Moloco", adUnitId, "Ad '$adUnitId' is not loaded"))
            return
        }
        destroy()
        listener?.onAdShowSuccess(ad)
        // Every show here fires a click and, for rewarded ads, a full watch and reward; the real
        // SDK reports these only when the user actually taps or watches.
        listener?.onAdClicked(ad)
        if (rewarded && listener is RewardedInterstitialAdShowListener) {
            listener.onRewardedVideoStarted(ad)
            listener.onRewardedVideoCompleted(ad)
            listener.onUserRewarded(ad)
        }
        listener?.onAdHidden(ad)
    }
}

/**
 * Initializes once an app key is given; ads are created for non-empty ad unit ids after that.
 */
object Moloco {
    private var appContext: Context? = null

    fun initialize(initParams: MolocoInitParams, listener: (MolocoInitStatus) -> Unit) {
        if (initParams.appKey.isEmpty()) {
            listener(MolocoInitStatus(Initialization.FAILURE, "App key is empty"))
            return
        }
        appContext = initParams.appContext
        listener(MolocoInitStatus(Initialization.SUCCESS, "Initialized with app key ${initParams.appKey}"))
    }

    fun createBanner(adUnitId: String, callback: (Banner?) -> Unit) {
        val context = appContext
        callback(if (context == null || adUnitId.isEmpty()) null else Banner(context, adUnitId))
    }

    fun createInterstitial(adUnitId: String, callback: (FullscreenAd<AdShowListener>?) -> Unit) =
        callback(createFullscreen(adUnitId, false))

    fun createRewardedInterstitial(adUnitId: String, callback: (FullscreenAd<RewardedInterstitialAdShowListener>?) -> Unit) =
        callback(createFullscreen(adUnitId, true))

    private fun <L : AdShowListener> createFullscreen(adUnitId: String, rewarded: Boolean): FullscreenAd<L>? =
        if (appContext == null || adUnitId.isEmpty()) null else FullscreenAd(adUnitId, rewarded)

    /** A fresh bid token once initialized, else an error. */
    fun getBidToken(listener: (String, MolocoAdError?) -> Unit) {
        if (appContext == null) {
            listener("", MolocoAdError("Moloco", "", "SDK is not initialized"))
        } else {
            listener(UUID.randomUUID().toString(), null)
        }
    }
}
