package personalisedhelp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ConsumerHelpApiService
import kotlinx.coroutines.launch
import valnoren.OrdersValnorenHelpFeature
import viewstate.PersonalisedHelpState

/**
 * The order details' personalised help: the actions the consumer-help customisation offers for the
 * order. It is offered for a confirmed order while order help comes from the consumer-help API and
 * the customisation last loaded left personalised help on; otherwise the help centre opens.
 */
class PersonalisedHelpViewModel(
    private val consumerHelpApiService: ConsumerHelpApiService,
    private val ordersValnorenHelpFeature: OrdersValnorenHelpFeature,
) : ViewModel() {

    private val state = MutableLiveData<PersonalisedHelpState>()
    private var confirmed = false
    private var personalisedHelpEnabled = true

    fun viewState(): LiveData<PersonalisedHelpState> = state

    fun initialise(confirmed: Boolean) {
        this.confirmed = confirmed
    }

    fun isPersonalisedHelpAvailable(): Boolean =
        confirmed && ordersValnorenHelpFeature.isEnabled && personalisedHelpEnabled

    fun loadActions(orderId: String) {
        viewModelScope.launch {
            state.value = runCatching { consumerHelpApiService.orderHelp(orderId) }.fold(
                onSuccess = { help ->
                    personalisedHelpEnabled = help != null
                    if (help == null || help.actions.isEmpty()) PersonalisedHelpState.NothingToShow
                    else PersonalisedHelpState.Actions(help)
                },
                onFailure = { PersonalisedHelpState.Error },
            )
        }
    }
}
