/*
 * Holds the fixed adapter version and reads the ironSource SDK version again on each access.
 */
package com.moloco.sdk.adapter.ironsource

import com.ironsource.mediationsdk.utils.IronSourceUtils

internal object Version {
    const val ironsourceAdapterVersion = "3.2.0.0"

    val ironsourceSdkVersion: String
        get() = IronSourceUtils.getSDKVersion()
}
