/*
 * Passes payment provider screen events on: a screen view or a chosen label goes to checkout
 * analytics, and a request to delete saved details goes to the view model with its payment type.
 */
package paymentactions

import app.payment.PaymentPartnersViewModel
import checkout.analytics.CheckoutAnalytics
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent

class PaymentProviderComposeActions(
    private val placeOrderViewModel: PaymentPartnersViewModel,
    private val analytics: CheckoutAnalytics
) {
    fun handle(event: PaymentProviderUiEvent) {
        // Any other event kind is ignored.
        when (event) {
            is PaymentProviderUiEvent.ScreenShown -> analytics.trackPaymentScreenView()
            is PaymentProviderUiEvent.PaymentLabelSelected -> analytics.trackPaymentSelect(event.label)
            is PaymentProviderUiEvent.DeleteSavedDetails -> placeOrderViewModel.deletePaymentOptionSavedDetails(event.paymentType)
            else -> {}
        }
    }
}
