/*
 * Turns a legacy checkout destination into a native checkout destination, carrying over only its
 * dispatcher params.
 */
package app.checkout.navigation

import mapping.DestinationMapper
import redirect.RedirectDestination

internal class DispatcherDestinationMapper : DestinationMapper<LegacyCheckoutDestination, RedirectDestination> {
    override fun invoke(destination: LegacyCheckoutDestination): RedirectDestination = NativeCheckoutDestination(
        dispatcherData = destination.params
    )
}
