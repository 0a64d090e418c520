/*
 * Maps a GlobalHomeDestination to a new NavigationRedirectDestination. invoke delegates to
 * createRedirectDestination, which does not read its argument, so every input yields the same kind
 * of destination.
 */
package app.navigation

import mapping.DestinationMapper

class RedirectDestinationFactory : DestinationMapper<GlobalHomeDestination, Destination> {
    override fun invoke(destination: GlobalHomeDestination): Destination {
        return createRedirectDestination(destination)
    }

    fun createRedirectDestination(destination: GlobalHomeDestination): Destination {
        return NavigationRedirectDestination()
    }
}
