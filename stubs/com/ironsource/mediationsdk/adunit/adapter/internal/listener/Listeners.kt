// Stand-in for the ad mediation SDK (an ad service these machines lack): called members only.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType

interface AdapterAdListener {
    fun onAdLoadSuccess()
    fun onAdLoadFailed(adapterErrorType: AdapterErrorType, errorCode: Int, errorMessage: String)
}

interface AdapterAdInteractionListener {
    fun onAdOpened()
    fun onAdShowFailed(errorCode: Int, errorMessage: String)
    fun onAdClicked()
    fun onAdClosed()
}
