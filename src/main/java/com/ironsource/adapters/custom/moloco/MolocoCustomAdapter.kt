/*
 * Connects the Moloco SDK to LevelPlay mediation as a network adapter. init starts the Moloco SDK
 * with the app key from the configuration and reports the outcome to the mediation listener. The
 * companion object holds state shared by every adapter instance in the process: the success flag,
 * the mode switch, the display manager name and the SDK version. The format classes in this
 * package read that mode switch and those values on every load.
 */
package com.ironsource.adapters.custom.moloco

import android.content.Context
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.moloco.sdk.adapter.ironsource.Version
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.init.MolocoInitParams
import java.util.concurrent.atomic.AtomicBoolean

class MolocoCustomAdapter : BaseAdapter() {

    companion object {
        const val TAG = "IronsourceAdapter"
        /**
         * Set only inside the success branch of the initialize callback, so a failed attempt
         * leaves it false and the next init call starts the SDK again.
         */
        private val isMolocoSdkInitialized = AtomicBoolean(false)

        // Switches the adapter between the official LevelPlay mode and the custom mediation mode.
        internal val officialMode = false

        /**
         * With officialMode false, the getter returns the stored "MOLOCO_SDK_IRONSOURCE". If the
         * flag is true, every read returns the LevelPlay name instead and the backing field is
         * ignored.
         */
        internal val DISPLAY_MANAGER: String = "MOLOCO_SDK_IRONSOURCE"
            get() = if (officialMode) "MOLOCO_SDK_LEVELPLAY_MEDIATION" else field

        internal val SDK_VERSION: String = Version.ironsourceSdkVersion
    }

    override fun init(
        adData: AdData,
        context: Context,
        listener: NetworkInitializationListener?
    ) {
        // Once any instance has succeeded, later calls report success at once and skip
        // Moloco.initialize.
        if (isMolocoSdkInitialized.get()) {
            listener?.onInitSuccess()
            return
        }

        // Log the incoming configuration.
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "Initialization start, configuration:")
        // Logs every configuration entry, including the app key.
        adData.configuration.forEach { (key, value) ->
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$key = $value")
        }

        // Because this is a string template, a missing "appKey" entry becomes the text "null" and
        // is passed to Moloco as is.
        val appKey = "${adData.configuration["appKey"]}"

        val mediatorType = if (officialMode) MediationType.LEVELPLAY_OFFICIAL else MediationType.CUSTOM_LEVELPLAY
        Moloco.initialize(
            MolocoInitParams(
                context,
                appKey,
                MediationInfo(mediatorType.mediator)
            )
        ) { status ->
            val description = status.description
            // Only SUCCESS sets the shared flag. Any other status passes its description to
            // onInitFailed with code 1002 and leaves the flag false.
            if (status.initialization == Initialization.SUCCESS) {
                isMolocoSdkInitialized.set(true)
                listener?.onInitSuccess()
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "Initialization success. $description")
            } else {
                listener?.onInitFailed(1002, description)
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "Initialization failed. $description")
            }
        }
    }

    override fun getNetworkSDKVersion(): String = "3.2.0"

    override fun getAdapterVersion(): String = "${getNetworkSDKVersion()}.0"
}
