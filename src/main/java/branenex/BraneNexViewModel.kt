package branenex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import countryswitchmodel.CountryPickerEvent
import countryswitchmodel.DisplayCountry
import dalvetro.config.SupportedInternalBraneNexConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import presentation.CountrySwitchPresenter

/**
 * The view-based country picker: the countries this build may switch to. Picking one other than
 * the app's goes on to the confirm screen; picking the app's own changes nothing.
 */
class BraneNexViewModel(
    private val supportedCountries: SupportedInternalBraneNexConfig,
    private val presenter: CountrySwitchPresenter,
) : ViewModel() {

    private val state = MutableStateFlow(BraneNexViewState())

    private val events = Channel<CountryPickerEvent>(Channel.BUFFERED)

    init {
        events.trySend(CountryPickerEvent.ScreenStarted)
        viewModelScope.launch {
            state.value = BraneNexViewState(presenter.present(supportedCountries.getCountries().invoke()))
        }
    }

    fun binderState(): StateFlow<BraneNexViewState> = state

    fun events(): Flow<CountryPickerEvent> = events.receiveAsFlow()

    fun selectCountry(displayCountry: DisplayCountry) {
        if (displayCountry.isCurrent) return
        viewModelScope.launch { events.send(CountryPickerEvent.ConfirmCountry(displayCountry)) }
    }
}
