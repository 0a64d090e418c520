package app.navigation.bottom

import destination.RedirectDestination

/**
 * Either a navigation to a destination or a request to navigate back.
 */
sealed class NavigationCommand {
    data class Navigation(
        val destination: RedirectDestination,
    ) : NavigationCommand()

    object NavigateBack : NavigationCommand()
}
