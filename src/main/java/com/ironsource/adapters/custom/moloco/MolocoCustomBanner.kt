/*
 * Exposes Moloco banners to LevelPlay by forwarding each BaseBanner call to one
 * IronsourceBannerAdapter owned by this instance. That delegate keeps the loaded banner between
 * loadAd and destroyAd, so both calls for a banner must go through the same instance.
 */
package com.ironsource.adapters.custom.moloco

import android.app.Activity
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.BaseBanner
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import com.moloco.sdk.adapter.ironsource.IronsourceBannerAdapter
import com.moloco.sdk.publisher.AdFormatType

/**
 * Moloco's banner adapter.
 */
class MolocoCustomBanner(networkSettings: NetworkSettings)
    : BaseBanner<MolocoCustomAdapter>(networkSettings) {

    /**
     * Built with the banner format and the shared mode flag, so the load path matches the mode
     * MolocoCustomAdapter initialized in.
     */
    private val bannerAd = IronsourceBannerAdapter(
        logger,
        AdFormatType.BANNER,
        MolocoCustomAdapter.officialMode
    )

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        bannerSize: ISBannerSize,
        listener: BannerAdListener
    ) = bannerAd.loadAd(adData, activity, bannerSize, listener)

    override fun destroyAd(adData: AdData) = bannerAd.destroyAd(adData)
}
