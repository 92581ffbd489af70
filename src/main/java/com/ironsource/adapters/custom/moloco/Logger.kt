package com.ironsource.adapters.custom.moloco

import com.moloco.sdk.adapter.AdapterLogger
import slots.dcg.casino.games.free.android.BuildConfig

/**
 * The logger all ad-unit adapters of this network share. Debug logging follows the app's build.
 */
internal val logger = AdapterLogger(MolocoCustomAdapter.TAG, BuildConfig.DEBUG)
