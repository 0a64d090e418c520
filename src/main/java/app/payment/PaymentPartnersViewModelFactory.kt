/*
 * Ignores modelClass and always returns a PaymentPartnersViewModel cast to T. Each instance gets a
 * new, empty SavedStateHandle, so paymentPartnerUiModel always starts from its default rather than
 * from an earlier saved state.
 */
package app.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.repository.CheckoutRepository
import checkout.analytics.CheckoutAnalytics
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper

class PaymentPartnersViewModelFactory(
    private val checkoutRepository: CheckoutRepository,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val checkoutEventTracker: CheckoutAnalytics
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaymentPartnersViewModel(
            SavedStateHandle(),
            checkoutRepository,
            displayCustomerDetailsMapper,
            checkoutEventTracker
        ) as T
    }
}
