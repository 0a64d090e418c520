package app.navigation.destinations

import app.navigation.Destination

/** The rewards tab of the bottom navigation, shown while the rewards feature is on. */
class RewardsDestination private constructor() : Destination("rewards") {

    companion object {
        val instance = RewardsDestination()
    }
}
