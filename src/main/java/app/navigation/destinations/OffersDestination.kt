package app.navigation.destinations

import app.navigation.Destination

/** The offers tab of the bottom navigation, shown while the rewards feature is off. */
class OffersDestination : Destination("offers")
