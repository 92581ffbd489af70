// Stand-in for the ad mediation SDK (an ad service these machines lack): called members only.
package com.ironsource.mediationsdk.adunit.adapter

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings

/** A network's entry point, created by the mediation SDK. */
abstract class BaseAdapter {
    abstract fun init(adData: AdData, context: Context, listener: NetworkInitializationListener?)
    abstract fun getNetworkSDKVersion(): String
    abstract fun getAdapterVersion(): String
}

abstract class BaseBanner<T : BaseAdapter>(val networkSettings: NetworkSettings) {
    abstract fun loadAd(adData: AdData, activity: Activity, bannerSize: ISBannerSize, listener: BannerAdListener)
    abstract fun destroyAd(adData: AdData)
}

abstract class BaseInterstitial<T : BaseAdapter>(val networkSettings: NetworkSettings) {
    abstract fun loadAd(adData: AdData, activity: Activity, listener: InterstitialAdListener)
    abstract fun showAd(adData: AdData, listener: InterstitialAdListener)
    abstract fun isAdAvailable(adData: AdData): Boolean
    abstract fun releaseMemory()
}

abstract class BaseRewardedVideo<T : BaseAdapter>(val networkSettings: NetworkSettings) {
    abstract fun loadAd(adData: AdData, activity: Activity, listener: RewardedVideoAdListener)
    abstract fun showAd(adData: AdData, listener: RewardedVideoAdListener)
    abstract fun isAdAvailable(adData: AdData): Boolean
    abstract fun releaseMemory()
}
