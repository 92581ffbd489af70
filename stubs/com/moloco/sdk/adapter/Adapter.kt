// Stand-in for the ad network SDK (an ad service these machines lack): called members only.
package com.moloco.sdk.adapter

import android.content.Context
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad

/** Where and how loudly a mediation adapter logs. */
class AdapterLogger(val TAG: String, val isDebugBuild: Boolean)

/** Loads an ad for a mediation adapter; the bid token, when there is one, is the bid response. */
fun AdLoad.loadAd(
    context: Context,
    adFormatType: AdFormatType,
    adUnitId: String,
    userId: String?,
    displayManager: String,
    displayManagerVersion: String,
    listener: AdLoad.Listener,
    mediationType: MediationType,
    bidToken: String? = null
) = load(bidToken, listener)
