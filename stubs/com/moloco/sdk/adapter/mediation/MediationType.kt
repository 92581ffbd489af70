// Stand-in for the ad network SDK (an ad service these machines lack): called members only.
package com.moloco.sdk.adapter.mediation

enum class MediationType(val mediator: String) {
    LEVELPLAY_OFFICIAL("LevelPlay"),
    CUSTOM_LEVELPLAY("CustomLevelPlay")
}
