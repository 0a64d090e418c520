package app.navigation

class RedirectDestinationFactory : DestinationFactory {
    override fun createDestination(destination: NavigationTarget): RedirectDestination {
        // Any target other than GlobalHomeDestination throws ClassCastException here.
        return createRedirectDestination(destination as GlobalHomeDestination)
    }

    fun createRedirectDestination(destination: GlobalHomeDestination): RedirectDestination {
        return NavigationRedirectDestination()
    }
}
