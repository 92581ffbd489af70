/*
 * Loads and destroys Moloco banners for the LevelPlay banner entry point. loadAd asks Moloco for a
 * banner object by ad unit id, attaches show callbacks and stores the banner in _bannerAd. It then
 * loads the banner either at once in custom mode, or after fetching a bid token in official mode.
 * Load and show results reach the LevelPlay listener through listeners built by
 * IronsourceCallbacks. destroyAd releases whichever banner the last successful createBanner
 * stored, so one instance holds at most one banner at a time.
 */
package com.moloco.sdk.adapter.ironsource

import android.content.Context
import com.ironsource.adapters.custom.moloco.MolocoCustomAdapter
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd

internal class IronsourceBannerAdapter(
    private val logger: AdapterLogger,
    private val adFormatType: AdFormatType,
    private val isOfficialMode: Boolean
) {
    /**
     * Assigned inside the createBanner callback before the load starts, so destroyAd can release a
     * banner whose load is still pending. It is null until then and again after destroyAd.
     */
    private var _bannerAd: Banner? = null

    fun loadAd(adData: AdData, context: Context, bannerSize: ISBannerSize, listener: BannerAdListener) {
        // Because this is a string template, a missing "adUnitId" becomes the text "null" and is
        // used as the id.
        val adUnitId = "${adData.configuration["adUnitId"]}"
        val molocoAd = MolocoAd("Moloco", adUnitId)
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        // createBanner answers through a callback. A null banner fails the load with code 1002 and
        // leaves _bannerAd unchanged.
        Moloco.createBanner(adUnitId) { loadBanner ->
            if (loadBanner == null) {
                listener.onAdLoadFailed(
                    AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                    1002,
                    "Ad Unit id '$adUnitId' is wrong",
                )
                return@createBanner
            }

            // The safe cast turns a missing or non-string userId into null instead of throwing.
            val userId = adData.configuration["userId"] as? String
            // Attached before any load starts, so the banner already carries its show callbacks
            // whenever loading completes.
            loadBanner.adShowListener = IronsourceCallbacks.createBannerShowListener(
                adapterLogger = logger,
                listener = listener as AdapterAdListener,
                adFormatType = adFormatType
            )

            _bannerAd = loadBanner

            // Official mode adds a bid-token request before loading and tags the load
            // LEVELPLAY_OFFICIAL. Custom mode loads at once without a token and tags it
            // CUSTOM_LEVELPLAY.
            if (isOfficialMode) {
                Moloco.getBidToken { bidToken, molocoTokenError ->
                    MolocoLogger.adapter(
                        logger.TAG,
                        logger.isDebugBuild,
                        "${adFormatType.toTitlecase()} Fetched bidToken with error: $molocoTokenError"
                    )
                    // A token error fails the load with code 1000, and the banner load is never
                    // started. The banner created above stays stored in _bannerAd until destroyAd.
                    if (molocoTokenError != null) {
                        listener.onAdLoadFailed(
                            AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                            1000,
                            "Failed to retrieve bid token for $adUnitId [$adFormatType]"
                        )
                        return@getBidToken
                    }

                    // The load listener wraps both the LevelPlay listener and this banner, so the
                    // load outcome is reported for this specific banner.
                    loadBanner.loadAd(
                        context = context,
                        adFormatType = adFormatType,
                        adUnitId = adUnitId,
                        userId = userId,
                        displayManager = MolocoCustomAdapter.DISPLAY_MANAGER,
                        displayManagerVersion = MolocoCustomAdapter.SDK_VERSION,
                        listener = IronsourceCallbacks.createLoadListener(
                            adapterLogger = logger,
                            listener = listener as AdapterAdListener,
                            adFormatType = adFormatType,
                            ad = loadBanner
                        ),
                        mediationType = MediationType.LEVELPLAY_OFFICIAL,
                        bidToken = bidToken
                    )
                }
            } else {
                loadBanner.loadAd(
                    context = context,
                    adFormatType = adFormatType,
                    adUnitId = adUnitId,
                    userId = userId,
                    displayManager = MolocoCustomAdapter.DISPLAY_MANAGER,
                    displayManagerVersion = MolocoCustomAdapter.SDK_VERSION,
                    listener = IronsourceCallbacks.createLoadListener(
                        adapterLogger = logger,
                        listener = listener as AdapterAdListener,
                        adFormatType = adFormatType,
                        ad = loadBanner
                    ),
                    mediationType = MediationType.CUSTOM_LEVELPLAY
                )
            }
        }
    }

    fun destroyAd(adData: AdData) {
        val molocoAd = MolocoAd("Moloco", "")
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        // The safe call makes destroyAd do nothing when no banner is stored. Clearing the field
        // afterwards makes a repeated call do nothing as well.
        _bannerAd?.destroy()
        _bannerAd = null
    }
}
