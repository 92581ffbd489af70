// Stand-in for the ad mediation SDK (an ad service these machines lack): called members only.
package com.ironsource.mediationsdk

/** A banner size the mediation SDK asks a network adapter for. */
class ISBannerSize
