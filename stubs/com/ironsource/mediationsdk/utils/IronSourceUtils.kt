// Stand-in for the ad mediation SDK (an ad service these machines lack): called members only.
package com.ironsource.mediationsdk.utils

object IronSourceUtils {
    /** This stand-in's own version. */
    @JvmStatic
    fun getSDKVersion(): String = "8.0.0"
}
