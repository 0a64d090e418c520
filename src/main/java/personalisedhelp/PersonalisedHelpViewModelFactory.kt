package personalisedhelp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ConsumerHelpApiService
import configuration.HelpCentreConfiguration
import valnoren.OrdersValnorenHelpFeature

/**
 * Creates the [PersonalisedHelpViewModel]. The help centre's configuration (its customer-service
 * phone) is handed in by the order help but not read by it.
 */
class PersonalisedHelpViewModelFactory(
    @Suppress("UNUSED_PARAMETER") helpCentreConfiguration: HelpCentreConfiguration,
    private val consumerHelpApiService: ConsumerHelpApiService,
    private val ordersValnorenHelpFeature: OrdersValnorenHelpFeature,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PersonalisedHelpViewModel(consumerHelpApiService, ordersValnorenHelpFeature) as T
}
