package com.moloco.sdk.adapter.ironsource

import android.content.res.Resources
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import kotlin.math.roundToInt

/**
 * Dp to px with the display density.
 */
internal val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Builds the Moloco listeners that report to LevelPlay.
 */
internal object IronsourceCallbacks {

    fun createLoadListener(
        adapterLogger: AdapterLogger,
        listener: AdapterAdListener,
        adFormatType: AdFormatType,
        ad: Banner? = null
    ) = LoadListener(adapterLogger, adFormatType, ad, listener)

    fun createFullscreenAdShowListener(
        logger: AdapterLogger,
        listener: AdapterAdInteractionListener,
        adFormatType: AdFormatType
    ) = FullscreenAdShowListener(logger, adFormatType, listener)

    /**
     * Show events reach LevelPlay only when the listener also takes interactions, as a
     * BannerAdListener does. Each one is logged.
     */
    fun createBannerShowListener(
        adapterLogger: AdapterLogger,
        listener: AdapterAdListener,
        adFormatType: AdFormatType
    ): BannerAdShowListener = object : BannerAdShowListener {
        private val interactions = listener as? AdapterAdInteractionListener

        private fun log(adUnitId: String) =
            MolocoLogger.adapter(adapterLogger.TAG, adapterLogger.isDebugBuild, "${adFormatType.toTitlecase()} $adUnitId ")

        override fun onAdShowSuccess(molocoAd: MolocoAd) {
            log(molocoAd.adUnitId)
            interactions?.onAdOpened()
        }

        override fun onAdShowFailed(molocoAdError: MolocoAdError) {
            log(molocoAdError.adUnitId)
            interactions?.onAdShowFailed(1000, molocoAdError.description)
        }

        override fun onAdHidden(molocoAd: MolocoAd) {
            log(molocoAd.adUnitId)
            interactions?.onAdClosed()
        }

        override fun onAdClicked(molocoAd: MolocoAd) {
            log(molocoAd.adUnitId)
            interactions?.onAdClicked()
        }
    }
}
