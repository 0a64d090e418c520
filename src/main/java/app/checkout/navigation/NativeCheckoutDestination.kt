package app.checkout.navigation

import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData

/**
 * The native checkout's customer details screen for the basket the dispatcher data names.
 */
internal class NativeCheckoutDestination(dispatcherData: CheckoutDispatcherData) :
    DispatcherParamsDestination("checkout-customer-details", dispatcherData)
