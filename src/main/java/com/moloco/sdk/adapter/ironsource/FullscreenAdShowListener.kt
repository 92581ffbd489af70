/*
 * Relays Moloco show-time events for interstitial and rewarded ads to an ironSource interaction
 * listener, and logs each event with the format name and ad unit id before passing it on. Open,
 * show failure, click and close go straight to that listener. Reward, video start and video end
 * are passed on only when the listener also implements the rewarded-video interface.
 */
package com.moloco.sdk.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

internal class FullscreenAdShowListener(
    private val logger: AdapterLogger,
    private val adFormatType: AdFormatType,
    private val ironsourceListener: AdapterAdInteractionListener
) : RewardedInterstitialAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        ironsourceListener.onAdOpened()
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        // The error carries only an ad unit id, so a MolocoAd is built from it just so this
        // callback logs the same way as the others.
        val molocoAd = MolocoAd("Moloco", molocoAdError.adUnitId.toString())
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        // Every show failure is reported with the same code 1000; only the description differs.
        ironsourceListener.onAdShowFailed(1000, molocoAdError.description)
    }

    /**
     * For interstitials the listener is not a RewardedVideoAdListener, so the safe cast yields
     * null and the reward is logged but dropped; the video start and end callbacks below behave
     * the same way.
     */
    override fun onUserRewarded(molocoAd: MolocoAd) {
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        (ironsourceListener as? RewardedVideoAdListener)?.onAdRewarded()
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        ironsourceListener.onAdClosed()
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        ironsourceListener.onAdClicked()
    }

    override fun onRewardedVideoStarted(molocoAd: MolocoAd) {
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        (ironsourceListener as? RewardedVideoAdListener)?.onAdStarted()
    }

    override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        (ironsourceListener as? RewardedVideoAdListener)?.onAdEnded()
    }
}
