/*
 * Navigation requests: go to a given Destination, or go back.
 */
package app.navigation.bottom

import app.navigation.Destination

sealed class NavigationCommand {
    data class Navigate(
        val destination: Destination,
    ) : NavigationCommand()

    object NavigateBack : NavigationCommand()
}
