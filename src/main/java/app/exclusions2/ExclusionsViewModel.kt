/*
 * Holds the exclusions screen state and turns UI actions into state changes. On creation it loads
 * the initial state, timing that call with the performance logger. Selecting, confirming, saving,
 * dismissing and retrying all read the current StateFlow value, pass it through a mapper or
 * dispatcher, and write the result back. Saving may first show a confirmation dialog; otherwise it
 * marks the content as updating and runs the update in a coroutine. Closing the screen is sent as
 * a one-off Dismiss event through LiveData instead of through state.
 */
package app.exclusions2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alcohol.exclusion.ExclusionAction
import app.alcohol.exclusion.ExclusionState
import app.alcohol.exclusion.ExclusionsEvent
import app.alcohol.exclusion.DisplayState as ExclusionsUiState
import app.livedata.SingleLiveEvent
import app.tracing.PerformanceLogger
import exclusions.ChangedItemDispatcher
import exclusions.ConfirmationDispatcher
import exclusions.DisplayFlagMapper
import exclusions.DisplayStateFactory
import exclusions.DisplayStateRenderer
import exclusions.ExclusionItemSelector
import exclusions.GetExclusionsState
import exclusions.UpdateExclusionState
import exclusions.UpdatingStateMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ExclusionsViewModel(
    private val getExclusionsState: GetExclusionsState,
    private val selectItem: ExclusionItemSelector,
    private val updateExclusionState: UpdateExclusionState,
    private val runForSuccessContent: DisplayStateRenderer,
    private val runForValidSelectedItem: ChangedItemDispatcher,
    private val performanceLogger: PerformanceLogger,
    private val setVisibilityOfSaveConfirmationDialog: DisplayFlagMapper,
    private val setContentUpdatingState: UpdatingStateMapper,
    private val runSaveButtonAction: ConfirmationDispatcher
) : ViewModel() {

    /**
     * Holds the empty state until the first load finishes. Every write goes through updateState.
     */
    private val stateFlow = MutableStateFlow<ExclusionsUiState>(DisplayStateFactory.createEmptyState())
    val state: StateFlow<ExclusionsUiState> = stateFlow.asStateFlow()

    /**
     * One-off events such as Dismiss are wrapped in SingleLiveEvent and exposed read-only through
     * events.
     */
    private val eventLiveData = MutableLiveData<SingleLiveEvent<ExclusionsEvent>>()
    val events: LiveData<SingleLiveEvent<ExclusionsEvent>> get() = eventLiveData

    init {
        // Loading starts as soon as the view model is created, before any UI event arrives.
        loadContent()
    }

    fun onUiEvent(uiEvent: ExclusionAction) {
        when (uiEvent) {
            is ExclusionAction.ItemSelected -> selectExclusionItem(uiEvent.displayAlcoholExclusionItem)
            ExclusionAction.Confirmed -> saveContent()
            ExclusionAction.Saved -> submitSelectedItem()
            // Both actions go to showSaveConfirmation, which sets the save-confirmation dialog
            // visibility to false on the current content.
            ExclusionAction.Dismissed, ExclusionAction.Cancelled -> showSaveConfirmation()
            ExclusionAction.Closed -> emitDismiss()
            is ExclusionAction.Retry.LoadRetry -> onContentRetry(uiEvent)
            is ExclusionAction.Retry.UpdateRetry -> onErrorDismissed(uiEvent)
        }
    }

    /**
     * Receives the result of an update and gives the renderer two callbacks. One stores the state
     * unchanged; the other stores it with the updating flag cleared.
     */
    private fun renderState(uiState: ExclusionsUiState) {
        runForSuccessContent.render(uiState,
            { updateState(it) },
            { updateState(setContentUpdatingState.withUpdating(it, false)) }
        )
    }

    private fun showSaveConfirmation() = runForSuccessContent.render(stateFlow.value) {
        updateState(
            setVisibilityOfSaveConfirmationDialog.withVisibility(it, false)
        )
    }

    /**
     * Only the getExclusionsState call is timed. Its result replaces whatever state is current,
     * including a state restored by a retry.
     */
    private fun loadContent() = viewModelScope.launch {
        performanceLogger.start(SWIMLANE_EXCLUSIONS_GET_EXCLUSIONS)
        val result = getExclusionsState()
        performanceLogger.stop(SWIMLANE_EXCLUSIONS_GET_EXCLUSIONS)
        updateState(result)
    }

    private fun selectExclusionItem(item: ExclusionState) = runForSuccessContent.render(stateFlow.value) {
        updateState(selectItem.selectItem(item, it))
    }

    /**
     * The dispatcher decides whether the user must confirm first. If so, the dialog is shown;
     * otherwise the item it supplies is written straight away.
     */
    private fun saveContent() = runForSuccessContent.render(stateFlow.value) { successContent ->
        runSaveButtonAction.dispatchConfirmation(
            successContent,
            requireConfirmationAction = {
                // update confirmation dialog visibility
                updateState(setVisibilityOfSaveConfirmationDialog.withVisibility(successContent, true))
            },
            noConfirmationAction = { item ->
                // update state
                updateExclusionsState(successContent, item)
            }
        )
    }

    /**
     * Restores the state carried by the retry action, so the UI shows it while the new load runs.
     */
    private fun onContentRetry(action: ExclusionAction.Retry.LoadRetry) {
        updateState(action.stateToRetry)
        loadContent()
    }

    /**
     * The carried state must be restored first, because submitSelectedItem reads stateFlow.value
     * to find the item to resubmit.
     */
    private fun onErrorDismissed(action: ExclusionAction.Retry.UpdateRetry) {
        updateState(action.stateToRetry)
        submitSelectedItem()
    }

    private fun emitDismiss() {
        eventLiveData.postValue(SingleLiveEvent(ExclusionsEvent.Dismiss))
    }

    /**
     * The lambda ignores the previous value, so this replaces the state outright and does not
     * merge it.
     */
    private fun updateState(uiState: ExclusionsUiState) = stateFlow.update { uiState }

    /**
     * Hides the dialog and sets the updating flag before the coroutine starts, so the UI shows
     * progress at once. The update runs against that local uiState, not a later flow value, and
     * its result goes through renderState.
     */
    private fun updateExclusionsState(content: ExclusionsUiState.Success, item: ExclusionState) {
        val uiState = setVisibilityOfSaveConfirmationDialog.withVisibility(content, false)
        updateState(setContentUpdatingState.withUpdating(uiState, true))
        viewModelScope.launch {
            performanceLogger.start(SWIMLANE_EXCLUSIONS_UPDATE_STATE)
            val updatedState = updateExclusionState(item, uiState)
            performanceLogger.stop(SWIMLANE_EXCLUSIONS_UPDATE_STATE)
            renderState(updatedState)
        }
    }

    /**
     * Re-reads the current state. If the dispatcher reports a changed item, that item goes through
     * updateExclusionsState.
     */
    private fun submitSelectedItem() = runForSuccessContent.render(stateFlow.value) {
        runForValidSelectedItem.notifyFirstChangedItem(it) { item ->
            updateExclusionsState(it, item)
        }
    }

    companion object {
        /**
         * Labels for the performance traces around the load and update calls.
         */
        private const val SWIMLANE_EXCLUSIONS_GET_EXCLUSIONS = "exclusions-get-exclusions-state"
        private const val SWIMLANE_EXCLUSIONS_UPDATE_STATE = "exclusions-update-exclusions-state"
    }
}
