package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.repository.CheckoutRepository
import app.config.Country
import checkout.logging.CheckoutLogger

/**
 * Ignores modelClass and always builds an OnlinePaymentViewModel from the three dependencies it
 * holds, then casts it unchecked to T.
 */
class OnlinePaymentViewModelFactory(
    private val checkoutLogger: CheckoutLogger,
    private val countryCode: Country,
    private val checkoutRepository: CheckoutRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OnlinePaymentViewModel(
            checkoutLogger,
            countryCode,
            checkoutRepository
        ) as T
    }
}
