package app.navigation.bottom

import app.navigation.Destination as RedirectDestination

/**
 * Either a navigation to a destination or a request to navigate back.
 */
sealed class NavigationCommand {
    data class Navigate(
        val destination: RedirectDestination,
    ) : NavigationCommand()

    object NavigateBack : NavigationCommand()
}
