/*
 * Keeps the migration screen's state. Creating it starts tracking a screen-view event.
 * Acknowledging starts tracking the acknowledgement, turns off the show-migration preference and
 * then emits a one-shot outcome on uiState.
 */
package onboarding.migration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import preferences.AppPreferences

internal class LtkwyMigrationViewModel(
    private val eventTracker: MigrationEventTracker,
    private val preferences: AppPreferences,
) : ViewModel() {

    /**
     * This is a rendezvous channel, so send suspends until something collects uiState.
     * receiveAsFlow hands each outcome to only one collector.
     */
    private val events = Channel<MigrationOutcome>()
    val uiState = events.receiveAsFlow()

    init {
        trackEvent(MigrationEvent.ScreenView)
    }

    fun onMigrationAcknowledged() {
        viewModelScope.launch {
            trackEvent(MigrationEvent.Acknowledge)
            preferences.setShowMigrationScreen(false)
            events.send(MigrationOutcome.OnMigrationAcknowledged)
        }
    }

    private fun trackEvent(event: MigrationEvent) {
        viewModelScope.launch {
            eventTracker.track(event)
        }
    }
}
