package app.checkout.navigation

import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData

/**
 * What the basket opens for checkout; DispatcherDestinationMapper turns it into the native
 * checkout.
 */
internal class LegacyCheckoutDestination(params: CheckoutDispatcherData) :
    DispatcherParamsDestination("checkout", params)
