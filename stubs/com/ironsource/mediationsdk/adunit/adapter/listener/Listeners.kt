// Stand-in for the ad mediation SDK (an ad service these machines lack): called members only.
package com.ironsource.mediationsdk.adunit.adapter.listener

import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener

interface NetworkInitializationListener {
    fun onInitSuccess()
    fun onInitFailed(errorCode: Int, errorMessage: String)
}

interface BannerAdListener : AdapterAdListener, AdapterAdInteractionListener {
    fun onAdLoadSuccess(adView: View, layoutParams: FrameLayout.LayoutParams)
}

interface InterstitialAdListener : AdapterAdListener, AdapterAdInteractionListener

interface RewardedVideoAdListener : AdapterAdListener, AdapterAdInteractionListener {
    fun onAdStarted()
    fun onAdEnded()
    fun onAdRewarded()
}
