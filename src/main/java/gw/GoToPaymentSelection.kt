/*
 * Event with restaurant id, service type, payment-selection display data, an offline-restriction
 * flag, and deductionsAvailable held as a String, not a number.
 */
package gw

import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection

data class GoToPaymentSelection(
    val restaurantId: String,
    val serviceType: String,
    val displayPaymentSelection: DisplayPaymentSelection,
    val hasPaymentMethodOfflineRestriction: Boolean,
    val deductionsAvailable: String
) : CustomerDetailsEvent()
