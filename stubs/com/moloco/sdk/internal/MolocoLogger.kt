// Stand-in for the ad network SDK (an ad service these machines lack): called members only.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    fun adapter(tag: String, isDebugBuild: Boolean, message: String) {
        if (isDebugBuild) Log.d(tag, message) else Log.i(tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable, forceLogging: Boolean) {
        Log.e(tag, message, throwable)
    }
}
