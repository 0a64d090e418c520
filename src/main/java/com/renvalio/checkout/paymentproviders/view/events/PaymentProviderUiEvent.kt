/*
 * Lists what a payment provider screen can report: closing, retrying, being shown, picking a label
 * or a payment, and deleting the saved details for a payment type.
 */
package com.renvalio.checkout.paymentproviders.view.events

import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection

sealed class PaymentProviderUiEvent {
    object Close : PaymentProviderUiEvent()
    object Retry : PaymentProviderUiEvent()
    object ScreenShown : PaymentProviderUiEvent()
    data class PaymentLabelSelected(val label: String) : PaymentProviderUiEvent()
    data class PaymentSelected(val displayPaymentSelection: DisplayPaymentSelection) : PaymentProviderUiEvent()
    data class DeleteSavedDetails(val paymentType: String) : PaymentProviderUiEvent()
}
