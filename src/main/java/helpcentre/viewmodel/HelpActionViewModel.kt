/*
 * Drives a help-centre screen. Fetched flow steps and modals become HelpActionState values in
 * state, and one-shot UI requests (URLs, calls, articles, forms, retry, home) go out as
 * SingleLiveEvent actions in events. valnorenPost and valnorenGet run their requests in
 * viewModelScope and end in handleResult, which records each successful step in the shared
 * NavigationStack. Back handling and showModal read that stack and its forward flag, so a modal
 * and the step beneath it are left one at a time.
 */
package helpcentre.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.display.DisplayData
import app.display.DisplayDataFactory
import app.display.HelpAction
import app.helpcentre.consumer.ConsumerHelpService
import app.helpcentre.deferred.DeferredActionHandler
import app.helpcentre.flow.FlowError
import app.helpcentre.flow.FlowSuccess
import app.livedata.SingleLiveEvent
import result.Result2
import com.renvalio.helpcentre.api.model.api.articles.HelpQueryType
import dial.state.DialState
import help.analytics.HelpCentreAnalytics
import helpcentre.handler.HelpActionHandler
import kotlinx.coroutines.launch

class HelpActionViewModel(
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val deferredActionHandler: DeferredActionHandler,
    private val consumerHelpApiService: ConsumerHelpService,
    private val navigationStack: NavigationStack
) : ViewModel(), HelpActionHandler {
    val state = MutableLiveData<HelpActionState>()
    private val loading = MutableLiveData(false)
    val events = MutableLiveData<SingleLiveEvent<Action>>()
    val displayData = MutableLiveData<DialState?>(null)

    override fun openUrl(url: String) {
        events.value = SingleLiveEvent(Action.OpenUrl(url))
    }

    override fun showQueries(queries: List<HelpQueryType>) {
        events.value = SingleLiveEvent(Action.ShowQueries(queries))
    }

    override fun postForm(url: String?, subject: String?, body: String?, tags: List<String>) {
        events.value = SingleLiveEvent(Action.PostForm(url, subject, body, tags))
    }

    override fun onHomeClicked() {
        events.value = SingleLiveEvent(Action.HomeClicked)
    }

    /**
     * Sets Reset before deciding, so state always changes. Returns true when navigateBack handled
     * the press, and false when the stack was empty and the caller should handle back itself.
     */
    fun onBackPressed(): Boolean {
        state.value = HelpActionState.Reset
        return if (navigationStack.hasEntries()) {
            navigateBack()
            true
        } else {
            navigationStack.clear()
            false
        }
    }

    fun showDisplayData(displayData: DisplayData) {
        displayData.event?.let(helpCentreAnalytics::trackDeepLink)
        state.value = HelpActionState.Content(displayData)
    }

    override fun onRetryClicked() {
        events.value = SingleLiveEvent(Action.RetryClicked)
    }

    /**
     * Resets the stack first, so the next successful result starts a fresh history. valnorenGet
     * does not reset, so its result is appended when a history is already active.
     */
    override fun valnorenPost(url: String, data: Map<String, Any>) {
        navigationStack.reset()
        state.value = HelpActionState.Loading
        viewModelScope.launch {
            val result = consumerHelpApiService.postToUrl(url, data)
            handleResult(result)
        }
    }

    override fun valnorenGet(url: String) {
        state.value = HelpActionState.Loading
        viewModelScope.launch {
            val result = consumerHelpApiService.getFromUrl(url)
            handleResult(result)
        }
    }

    /**
     * A failure leaves the stack untouched and shows its title and message. A success is pushed
     * before it is shown, so peekOrNull in showModal sees it as the current step.
     */
    private fun handleResult(result: Result2<FlowError, FlowSuccess>) {
        when (result) {
            is Result2.Failure -> {
                result.value.let { state.value = HelpActionState.Error(it.title, it.message) }
            }
            is Result2.Success -> {
                val response = result.value
                helpCentreAnalytics.trackDeepLink(response.displayData.event)
                navigationStack.push(response)
                loading.value = navigationStack.hasEntries()
                state.value = HelpActionState.Content(response.displayData)
            }
        }
    }

    // Shows the previous step, or resets when there is nothing to go back to.
    override fun navigateBack() {
        // Example: with steps A and B pushed and a modal of B open, forward is true, so B is shown
        // again. The next back pops B and shows A, and with only A left, reset clears everything.
        // The let yields Unit, so reset runs only when the when gives null.
        navigationStack.let { valnorenNavigationStack ->
            ((when {
                valnorenNavigationStack.isForward() -> valnorenNavigationStack.peekOrNull()
                valnorenNavigationStack.size() > 1 -> valnorenNavigationStack.pop()
                else -> null
            }?.let { state.value = HelpActionState.Content(it.displayData) }) ?: reset())
            valnorenNavigationStack.setForward(false)
        }
    }

    override fun reset() {
        navigationStack.clear()
        loading.value = false
        state.value = HelpActionState.Reset
    }

    override fun callNumber(phoneNumber: String) {
        events.value = SingleLiveEvent(Action.CallNumber(phoneNumber))
    }

    /**
     * Only modals of the current top step can open, and an unknown key or an empty stack does
     * nothing. Setting forward makes the next navigateBack redisplay this step instead of popping
     * it.
     */
    override fun showModal(modalKey: String) {
        val response = navigationStack.peekOrNull()
        if (response != null && response.modals.containsKey(modalKey)) {
            val stepResponse = response.modals.getValue(modalKey)
            stepResponse.data.event?.let(helpCentreAnalytics::trackDeepLink)
            state.value = HelpActionState.Content(
                DisplayDataFactory.create(stepResponse),
                true
            )
            navigationStack.setForward(true)
        }
    }

    override fun performDeferredAction(action: HelpAction) {
        viewModelScope.launch {
            deferredActionHandler.perform(action, this@HelpActionViewModel)
        }
    }

    override fun openArticle(articleId: String) {
        events.value = SingleLiveEvent(Action.OpenArticle(articleId))
    }
}
