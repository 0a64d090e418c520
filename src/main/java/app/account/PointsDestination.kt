package app.account

import app.navigation.Destination

/** The loyalty points page. */
object PointsDestination : Destination("points")
