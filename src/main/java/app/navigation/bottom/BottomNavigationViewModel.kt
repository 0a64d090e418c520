/*
 * Builds the bottom bar's item list from the rewards flag and turns item clicks into navigation
 * commands emitted on a flow. State starts as empty content and is replaced by a coroutine
 * launched at construction. onItemClicked sends commands through a channel that eventFlow exposes,
 * and onBottomNavigationEvent takes a Navigate command and performs it through the navigator,
 * finishing the host activity unless the owner is Search.
 */
package app.navigation.bottom

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflags.GooglePlacesSearchFeature
import app.featureflags.RewardsFeature
import app.featureflags.isSafeEnabled
import app.navigation.Navigator
import app.navigation.destinations.OffersDestination
import app.navigation.destinations.OrdersDestination
import app.navigation.destinations.RewardsDestination
import app.settings.MainSettingsTabDestination as SettingsDestination
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import location.search.migration.GetMostRecentSearchUseCase

class BottomNavigationViewModel(
    private val navigator: Navigator,
    private val finishActivity: ActivityFinisher,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val rewardsFeature: RewardsFeature,
    private val googlePlacesSearchFeature: GooglePlacesSearchFeature,
) : ViewModel() {

    /**
     * Starts as Content with no items and the flag true; init replaces it with the real list and
     * the flag false.
     */
    private val state = MutableStateFlow<BottomNavigationState>(
        BottomNavigationState.Content(emptyList<BottomNavigationItem>().toImmutableList(), true)
    )
    /**
     * The default Channel() has no buffer, so each send suspends its click coroutine until a
     * collector of eventFlow takes the command.
     */
    private val events = Channel<NavigationCommand>()

    /**
     * Compare-and-set loop: it writes only if the state is still the one it read, and otherwise
     * rebuilds the list, reading the rewards flag again.
     */
    init {
        viewModelScope.launch {
            // Retry until the state is replaced without a concurrent change in between
            while (true) {
                val currentState = state.value
                val rewardsEnabled = rewardsFeature.isSafeEnabled()
                // Always four items. With rewards on, the bar is Home, Rewards, Orders, Settings;
                // with it off, Offers takes the second slot.
                val bottomNavItems = listOf(
                    BottomNavigationItem.HomeItem,
                    if (rewardsEnabled) BottomNavigationItem.RewardsItem else BottomNavigationItem.OffersItem,
                    BottomNavigationItem.OrdersItem,
                    BottomNavigationItem.SettingsItem
                )
                val stateValue = BottomNavigationState.Content(bottomNavItems.toImmutableList(), false)
                val success = state.compareAndSet(currentState, stateValue)
                if (success) break
            }
        }
    }

    /**
     * With receiveAsFlow, each command goes to exactly one collector and is not broadcast to
     * several.
     */
    val eventFlow: Flow<NavigationCommand> = events.receiveAsFlow()

    fun observeState(): StateFlow<BottomNavigationState> = state

    fun onBottomNavigationEvent(
        context: Context, bottomNavigationOwner:
        BottomNavigationOwner, event: NavigationCommand.Navigate,
    ) {
        navigator.navigate(context, event.destination)

        // Example: an Orders owner navigates and then finishes the current activity, while Search
        // navigates and keeps it.
        if (bottomNavigationOwner != BottomNavigationOwner.Search) {
            finishActivity.finishHostActivity(context)
        }
    }

    fun onItemClicked(displayNavigationItem: BottomNavigationItem, isBackNavigation: Boolean) {
        viewModelScope.launch {
            // Back navigation overrides the tapped item: NavigateBack is sent whichever item it
            // was.
            if (isBackNavigation) {
                events.send(NavigationCommand.NavigateBack)
                return@launch
            }

            when (displayNavigationItem) {
                BottomNavigationItem.HomeItem -> {
                    // Home's destination is computed at click time from the most recent search and
                    // the places-search flag.
                    val redirect = buildSerpDestination(getMostRecentSearchUseCase, googlePlacesSearchFeature)
                    events.send(NavigationCommand.Navigate(redirect))
                }
                BottomNavigationItem.OrdersItem -> {
                    events.send(NavigationCommand.Navigate(OrdersDestination()))
                }
                BottomNavigationItem.OffersItem -> {
                    events.send(NavigationCommand.Navigate(OffersDestination()))
                }
                BottomNavigationItem.RewardsItem -> {
                    events.send(NavigationCommand.Navigate(RewardsDestination.instance))
                }
                BottomNavigationItem.SettingsItem -> {
                    events.send(NavigationCommand.Navigate(SettingsDestination()))
                }
            }
        }
    }
}
