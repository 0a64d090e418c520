/*
 * Builds the contact form's HelpFormViewModel from the six dependencies this factory was
 * constructed with, handing them on in the same order as the view model's constructor takes them.
 */
package helpform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.format.PriceFormatter
import auth.AuthStateProvider
import help.analytics.HelpCentreAnalytics
import helpcentre.StorageProvider
import order.OrderService
import support.HelpFormRepository

/**
 * Creates the contact form's [HelpFormViewModel].
 */
class HelpFormViewModelFactory(
    private val helpFormRepository: HelpFormRepository,
    private val authStateProvider: AuthStateProvider,
    private val customerServiceConfig: StorageProvider,
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val moneyFormatter: PriceFormatter,
    private val ordersRepository: OrderService,
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, so every call builds a new HelpFormViewModel. The unchecked cast
     * holds only when the requested class is HelpFormViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HelpFormViewModel(
            helpFormRepository,
            authStateProvider,
            customerServiceConfig,
            helpCentreAnalytics,
            moneyFormatter,
            ordersRepository,
        ) as T
}
