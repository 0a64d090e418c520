package dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.Country
import com.renvalio.navigation.destinations.branenex.SwitchCountryDestination
import dalvetro.config.SupportedInternalBraneNexConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The country picker: the countries this build may switch to, with the one offered first
 * preselected. A picked country other than the app's goes on to the confirm screen.
 */
class CountrySwitchViewModel(
    private val args: SwitchCountryDestination.Args,
    private val currentCountry: Country,
    private val supportedCountries: SupportedInternalBraneNexConfig,
) : ViewModel() {

    data class State(
        val countries: List<Country> = emptyList(),
        val selected: Country? = null,
    )

    sealed class Event {
        /** The user picked [country], which is not the app's country. */
        data class Confirm(val country: Country) : Event()

        /** The user kept the app's country. */
        data object Keep : Event()
    }

    private val mutableState = MutableStateFlow(
        State(
            selected = when (args) {
                SwitchCountryDestination.Args.NoDefault -> null
                SwitchCountryDestination.Args.WithDefault -> currentCountry
                is SwitchCountryDestination.Args.Detected -> args.country
            },
        ),
    )
    val state: StateFlow<State> get() = mutableState

    private val events = Channel<Event>(Channel.BUFFERED)

    fun events(): Flow<Event> = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            mutableState.value = mutableState.value.copy(countries = supportedCountries.getCountries().invoke())
        }
    }

    fun selectCountry(country: Country) {
        mutableState.value = mutableState.value.copy(selected = country)
    }

    /**
     * Goes on with the selected country; nothing happens while none is selected.
     */
    fun confirm() {
        val selected = mutableState.value.selected ?: return
        viewModelScope.launch {
            events.send(if (selected == currentCountry) Event.Keep else Event.Confirm(selected))
        }
    }
}
