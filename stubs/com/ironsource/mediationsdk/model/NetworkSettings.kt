// Stand-in for the ad mediation SDK (an ad service these machines lack): called members only.
package com.ironsource.mediationsdk.model

/** The settings the mediation SDK hands each network's ad-unit adapters. */
class NetworkSettings
