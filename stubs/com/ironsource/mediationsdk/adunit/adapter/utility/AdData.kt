// Stand-in for the ad mediation SDK (an ad service these machines lack): called members only.
package com.ironsource.mediationsdk.adunit.adapter.utility

/** The network's configuration for one ad unit or init call. */
class AdData(val configuration: Map<String, Any?>)

enum class AdapterErrorType {
    ADAPTER_ERROR_TYPE_INTERNAL,
    ADAPTER_ERROR_TYPE_NO_FILL
}
