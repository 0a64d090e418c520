/*
 * Routes a web checkout destination by country and feature flags. It returns either the
 * destination unchanged or an international copy that keeps its order ID, marketing opt-in and
 * dispatcher data.
 */
package app.checkout.navigation

import app.config.Country
import app.featureflags.CheckoutNewCustomerDetailsAnzFeature
import app.featureflags.CheckoutNewCustomerDetailsEsFeature
import app.featureflags.CheckoutNewCustomerDetailsIeFeature
import app.featureflags.CheckoutNewCustomerDetailsItFeature
import mapping.DestinationMapper
import redirect.RedirectDestination

internal class NewCustomerDetailsMapper(
    private val countryCode: Country,
    private val checkoutNewCustomerDetailsAnzFeature: CheckoutNewCustomerDetailsAnzFeature,
    private val checkoutNewCustomerDetailsEsFeature: CheckoutNewCustomerDetailsEsFeature,
    private val checkoutNewCustomerDetailsIeFeature: CheckoutNewCustomerDetailsIeFeature,
    private val checkoutNewCustomerDetailsItFeature: CheckoutNewCustomerDetailsItFeature
) : DestinationMapper<WebCheckoutDestination, RedirectDestination> {
    // Outside the UK, web checkout goes to the international flow unless a new customer details feature is on.
    override fun invoke(destination: WebCheckoutDestination): RedirectDestination = when {
        // The || chain short-circuits, so no flag is queried for the UK; elsewhere the flags are
        // checked in order until one is on. For example, a non-UK country with only the Ie flag on
        // gets back the same destination instance.
        countryCode == Country.UK ||
            checkoutNewCustomerDetailsAnzFeature.isEnabled() ||
            checkoutNewCustomerDetailsEsFeature.isEnabled() ||
            checkoutNewCustomerDetailsIeFeature.isEnabled() ||
            checkoutNewCustomerDetailsItFeature.isEnabled() -> destination
        else -> IntlWebCheckoutDestination(
            orderId = destination.orderId,
            hasOptedInToMarketing = destination.hasOptedInToMarketing,
            dispatcherData = destination.dispatcherData
        )
    }
}
