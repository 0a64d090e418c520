package app.events3

import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData

/**
 * Opens checkout for the menu's basket with everything checkout needs to know about it.
 */
data class GoToCheckoutWithDataEvent(
    val checkoutData: CheckoutDispatcherData
) : ScreenEvent()
