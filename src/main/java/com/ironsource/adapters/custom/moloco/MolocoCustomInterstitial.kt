/*
 * Exposes Moloco interstitials to LevelPlay by delegating load, show, availability checks and
 * release to a single IronsourceFullscreenAdapter built for the interstitial format. The LevelPlay
 * listener is cast to the internal listener types that the fullscreen adapter takes for load and
 * show callbacks. The mode flag comes from MolocoCustomAdapter, so this format follows the same
 * official or custom path as initialization.
 */
package com.ironsource.adapters.custom.moloco

import android.app.Activity
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import com.moloco.sdk.adapter.ironsource.IronsourceFullscreenAdapter
import com.moloco.sdk.publisher.AdFormatType

/**
 * Moloco's interstitial adapter.
 */
class MolocoCustomInterstitial(networkSettings: NetworkSettings)
    : BaseInterstitial<MolocoCustomAdapter>(networkSettings) {

    private val fullscreenAd = IronsourceFullscreenAdapter(
        logger,
        AdFormatType.INTERSTITIAL,
        MolocoCustomAdapter.officialMode
    )

    /**
     * loadAd receives the Activity and hands it on as the Context that the fullscreen loader
     * takes.
     */
    override fun loadAd(
        adData: AdData, activity: Activity, listener: InterstitialAdListener
    ) = fullscreenAd.loadAd(
        adData = adData,
        context = activity,
        listener = listener as AdapterAdListener
    )

    /**
     * The same LevelPlay listener is passed as an interaction listener, so show events go to the
     * object LevelPlay supplied.
     */
    override fun showAd(adData: AdData, listener: InterstitialAdListener) {
        fullscreenAd.showAd(
            adData = adData,
            listener = listener as AdapterAdInteractionListener
        )
    }

    override fun isAdAvailable(adData: AdData): Boolean = fullscreenAd.isAdAvailable(adData)

    /**
     * Maps LevelPlay's memory release to the delegate's destroy.
     */
    override fun releaseMemory() = fullscreenAd.destroy()
}
