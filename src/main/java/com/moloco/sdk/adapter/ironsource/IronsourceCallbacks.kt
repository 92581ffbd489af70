package com.moloco.sdk.adapter.ironsource

import android.content.res.Resources
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Banner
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
     * A banner's show events go to LevelPlay like a fullscreen ad's: the listener LevelPlay hands a
     * banner, a BannerAdListener, also takes interactions.
     */
    fun createBannerShowListener(
        adapterLogger: AdapterLogger,
        listener: AdapterAdListener,
        adFormatType: AdFormatType
    ) = FullscreenAdShowListener(adapterLogger, adFormatType, listener as AdapterAdInteractionListener)
}
