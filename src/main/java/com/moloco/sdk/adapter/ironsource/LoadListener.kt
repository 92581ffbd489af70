/*
 * Turns the Moloco load outcome into ironSource load callbacks for any ad format. For banners, a
 * successful load is passed on as the banner view with centered 320 by 50 layout params. That
 * needs both a non-null Banner and a BannerAdListener. Other formats get a plain success, and
 * every failure is mapped to a no-fill error with code 1000.
 */
package com.moloco.sdk.adapter.ironsource

import android.view.Gravity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class LoadListener(
    private val logger: AdapterLogger,
    private val adFormatType: AdFormatType,
    private val bannerAd: Banner?,
    private val listener: AdapterAdListener
) : AdLoad.Listener {
    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        // Set for banners so the plain success below is skipped and the listener hears exactly one
        // outcome.
        var didReport = false
        if (adFormatType == AdFormatType.BANNER) {
            // Banners report either the view or a failure, never a plain success
            didReport = true
            if (bannerAd != null && listener is BannerAdListener) {
                listener.onAdLoadSuccess(
                    bannerAd,
                    FrameLayout.LayoutParams(320.toPx, 50.toPx, Gravity.CENTER)
                )
            } else {
                MolocoLogger.error(logger.TAG, "Moloco banner ad object is null or listener is of wrong type", Throwable(), true)
                // This mismatch is reported as a no-fill with code 1000, the same shape as a real
                // load failure.
                listener.onAdLoadFailed(
                    AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL,
                    1000,
                    " Moloco banner ad object is null or listener is of wrong type"
                )
            }
        }

        if (!didReport) {
            listener.onAdLoadSuccess()
        }
    }

    override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
        val molocoAd = MolocoAd("Moloco", molocoAdError.adUnitId)
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${molocoAd.adUnitId} ")
        // The Moloco error's description is passed through; its kind is not told apart.
        listener.onAdLoadFailed(
            AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL,
            1000,
            molocoAdError.description
        )
    }
}
