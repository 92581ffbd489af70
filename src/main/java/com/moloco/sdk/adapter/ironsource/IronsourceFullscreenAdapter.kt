/*
 * Loads and shows Moloco interstitial or rewarded ads for ironSource, with one format per
 * instance. loadAd picks the Moloco factory for that format, and the factory's callback hands the
 * created ad to loadFullscreenAd. That method stores the ad and starts the load, fetching a bid
 * token first when in official mode. The stored ad is the only state: showAd, isAdAvailable and
 * destroy all act on it, and they do nothing or return false until a load has created one. Load
 * results go back through the listener built by IronsourceCallbacks.createLoadListener.
 */
package com.moloco.sdk.adapter.ironsource

import android.content.Context
import com.ironsource.adapters.custom.moloco.MolocoCustomAdapter
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

internal class IronsourceFullscreenAdapter(
    private val logger: AdapterLogger,
    private val adFormatType: AdFormatType,
    private val isOfficialMode: Boolean,
) {
    /**
     * Replaced on each successful creation; the type accepts the rewarded-interstitial show
     * listener, so one field serves both formats.
     */
    private var fullscreenAd: FullscreenAd<in RewardedInterstitialAdShowListener>? = null

    fun loadAd(adData: AdData, context: Context, listener: AdapterAdListener) {
        // A missing key still yields a string, since toString on null gives "null", and that value
        // goes on to the Moloco factory.
        val adUnitId = adData.configuration["adUnitId"].toString()
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${MolocoAd("Moloco", adUnitId).adUnitId} ")
        var adUnitFound = true

        // Only interstitial and rewarded are handled here; any other format, such as banner, skips
        // ad creation and fails the load synchronously below.
        when (adFormatType) {
            AdFormatType.INTERSTITIAL -> {
                // Creation is callback-based, so the load continues inside the lambda, which
                // passes the ad on as nullable.
                Moloco.createInterstitial(adUnitId) { ad ->
                    loadFullscreenAd(context, ad, adUnitId, adData, listener)
                }
            }

            AdFormatType.REWARDED -> {
                Moloco.createRewardedInterstitial(adUnitId) { ad ->
                    loadFullscreenAd(context, ad, adUnitId, adData, listener)
                }
            }

            else -> adUnitFound = false
        }

        if (!adUnitFound) {
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                "Ad Unit id '$adUnitId' is wrong"
            )
        }
    }

    private fun loadFullscreenAd(context: Context, fullscreenAd: FullscreenAd<in RewardedInterstitialAdShowListener>?, adUnitId: String, adData: AdData, listener: AdapterAdListener) {
        // A null ad from the factory is reported with the same code 1002 as an unsupported format.
        if (fullscreenAd == null) {
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                "ad unit id '$adUnitId' or adFormat $adFormatType is wrong"
            )
            return
        }

        // Stored before loading finishes, so isAdAvailable can report isLoaded while the load is
        // still in progress.
        this.fullscreenAd = fullscreenAd
        // Optional: a missing or non-String userId becomes null.
        val userId = adData.configuration["userId"] as? String

        // Official mode must get a bid token before loading and tags the load as
        // LEVELPLAY_OFFICIAL; custom mode loads at once without a token, as CUSTOM_LEVELPLAY.
        if (isOfficialMode) {
            Moloco.getBidToken { bidToken, error ->
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} Fetched bidToken with error: $error")
                // A token failure ends the load with code 1000, and the ad is never asked to load.
                if (error != null) {
                    listener.onAdLoadFailed(
                        AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                        1000,
                        "Failed to retrieve bid token for $adUnitId [$adFormatType]"
                    )
                } else {
                    fullscreenAd.loadAd(context, adFormatType, adUnitId, userId, MolocoCustomAdapter.DISPLAY_MANAGER, MolocoCustomAdapter.SDK_VERSION, IronsourceCallbacks.createLoadListener(logger, listener, adFormatType), bidToken = bidToken, mediationType = MediationType.LEVELPLAY_OFFICIAL)
                }
            }
        } else {
            fullscreenAd.loadAd(context, adFormatType, adUnitId, userId, MolocoCustomAdapter.DISPLAY_MANAGER, MolocoCustomAdapter.SDK_VERSION, IronsourceCallbacks.createLoadListener(logger, listener, adFormatType), mediationType = MediationType.CUSTOM_LEVELPLAY)
        }
    }

    fun showAd(adData: AdData, listener: AdapterAdInteractionListener) {
        val adUnitId = adData.configuration["adUnitId"].toString()
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${MolocoAd("Moloco", adUnitId).adUnitId} ")
        // Without a stored ad nothing is shown and the listener gets no callback.
        fullscreenAd?.show(IronsourceCallbacks.createFullscreenAdShowListener(logger, listener, adFormatType))
    }

    fun isAdAvailable(adData: AdData): Boolean {
        val adUnitId = adData.configuration["adUnitId"].toString()
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${MolocoAd("Moloco", adUnitId).adUnitId} ")
        return fullscreenAd?.isLoaded ?: false
    }

    fun destroy() {
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${MolocoAd("Moloco", "").adUnitId} ")
        fullscreenAd?.destroy()
    }
}
