package app.rewards

import app.navigation.Destination
import app.navigation.destinations.RewardsDestination

/** The screens of the rewards hub that links open. */
object RewardsDestinations {

    /** The hub itself, the bottom navigation's rewards tab. */
    val REWARDS_HOME: Destination = RewardsDestination.instance
}
