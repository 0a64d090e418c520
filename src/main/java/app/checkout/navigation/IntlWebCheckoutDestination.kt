/*
 * A web checkout destination with the intl-webcheckout authority; it inherits applyTo, so its
 * extras match the UK flow.
 */
package app.checkout.navigation

import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData

/**
 * Overriding the three properties lets the data class compare and copy on them.
 */
internal data class IntlWebCheckoutDestination(
    internal override val orderId: String?,
    internal override val hasOptedInToMarketing: Boolean?,
    internal override val dispatcherData: CheckoutDispatcherData
) : WebCheckoutDestination(
    orderId = orderId,
    hasOptedInToMarketing = hasOptedInToMarketing,
    dispatcherData = dispatcherData,
    authority = "intl-webcheckout"
)
