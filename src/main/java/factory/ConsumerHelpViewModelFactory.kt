/*
 * A ViewModelProvider factory that builds ConsumerHelpViewModel on the given service.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.helpcentre.consumer.ConsumerHelpService
import viewmodel.ConsumerHelpViewModel

/** Creates the consumer-help flow sheet's view model on [consumerHelpService]. */
class ConsumerHelpViewModelFactory(
    private val consumerHelpService: ConsumerHelpService,
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked and modelClass is ignored, so callers must ask only for
     * ConsumerHelpViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ConsumerHelpViewModel(consumerHelpService) as T
}
