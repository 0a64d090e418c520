package intents

import app.navigation.BackStackDestination
import app.navigation.Destination

/** The destinations as one back stack: the first at the bottom, the last one shown. */
fun backStackOf(destinations: List<Destination>): Destination = BackStackDestination(destinations)

/** [destination] shown on top of [backStack]. */
fun withBackStack(vararg backStack: Destination, destination: Destination): Destination =
    BackStackDestination(backStack.toList() + destination)
