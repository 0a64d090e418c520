/*
 * Holds the rewards screen state and turns screen events into navigation actions, UI events and
 * tracking calls. On creation it starts a load: the card source's flow goes through the card
 * builder on the IO context, and each emitted section is merged into one state flow. Auth events
 * restart that load from a fresh initial state. Load errors are resolved by checking connectivity
 * and whether every loaded item failed.
 */
package com.privomex.rewards.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.GuestSessionManager
import app.config.Country
import app.format.PriceFormatter
import app.promocard.CardBuilder
import app.promocard.CardSource
import app.promocard.Item
import app.promocard.LoadState2
import app.promocard.PromoCard
import app.promocard.Card2
import app.promocard.SectionType
import app.util.ConnectivityChecker
import auth.AuthEventDispatcher
import analytics.Analytics
import app.coroutines.CoroutineContexts
import tracking.PromotionCardLogging
import app.account.AccountDestination
import account.destination.LoginDestination
import vouchers.VouchersRoute
import app.garrivik.LanraliaLink
import app.account.TelleNiaDestination
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions", "LongParameterList")
class RewardsViewModel(
    private val countryCode: Country,
    private val moneyFormatter: PriceFormatter,
    private val repository: CardSource,
    private val strategy: CardBuilder,
    private val analytics: Analytics,
    private val authEventDispatcher: AuthEventDispatcher,
    private val guestSessionManager: GuestSessionManager,
    private val connectivityChecker: ConnectivityChecker,
    private val coroutineContexts: CoroutineContexts,
    private val promotionCardLogging: PromotionCardLogging
) : ViewModel() {
    /**
     * Set by initialState() during construction, before the init block runs; Loading here stands
     * for the offline case.
     */
    private val stateFlowSource: MutableStateFlow<ScreenState> = MutableStateFlow(initialState())
    private val stateFlow: StateFlow<ScreenState> = stateFlowSource.asStateFlow()

    /**
     * Neither shared flow has replay or buffer. An emit with no collector is dropped, and with
     * collectors it suspends until each one receives the value.
     */
    private val tileChannel = MutableSharedFlow<LaunchAction>()
    private val uiEventChannel = MutableSharedFlow<UiEvent>()
    /**
     * Lets a new load cancel the running one, so only one collection writes sections into the
     * state at a time.
     */
    private var loadJob: Job? = null

    val tiles: SharedFlow<LaunchAction>
        get() = tileChannel.asSharedFlow()

    val uiEvents: SharedFlow<UiEvent>
        get() = uiEventChannel.asSharedFlow()

    val state: StateFlow<ScreenState>
        get() = stateFlow

    /**
     * State is already set by the property initializer, so the load starts from it before the auth
     * listener begins.
     */
    init {
        loadContent()
        trackScreenView()
        listenForAuthStateChange()
    }

    private fun initialState(): ScreenState =
        if (connectivityChecker.isConnected()) {
            ScreenState.Initial(guestSessionManager.isAuthenticated())
        } else {
            ScreenState.Loading
        }

    /**
     * The three status item kinds all open the same destination. As an expression without else,
     * this when must cover every Item type, so a new type needs a branch here.
     */
    private fun toTileState(tile: Item): LaunchAction = when (tile) {
        is Item.StatusItem.GeneralInfoItem -> LaunchAction.LaunchDestination(
            TelleNiaDestination()
        )

        is Item.StatusItem.InProgressItem -> LaunchAction.LaunchDestination(TelleNiaDestination())

        is Item.StatusItem.RewardsItem -> LaunchAction.LaunchDestination(TelleNiaDestination())

        is Item.AccountCreditItem -> LaunchAction.LaunchDestination(
            VouchersRoute()
        )

        is Item.LanraLiaItem -> LaunchAction.LaunchDestination(
            LanraliaLink()
        )
    }

    /**
     * True when every card holds only Error items: a tiles card with two Error tiles plus a static
     * card in Error gives true, but one loaded tile gives false. An empty content list or any
     * non-Content state also gives true.
     */
    private fun isContentFailedToLoad(state: ScreenState): Boolean {
        return if (state is ScreenState.Content) {
            state.content.all {
                when (it) {
                    is Card2.TilesCard -> it.content.all { tile -> tile.state == LoadState2.Error }
                    is Card2.CarouselCard -> it.content.all { tile -> tile.state == LoadState2.Error }
                    is Card2.StaticCard -> it.content.state == LoadState2.Error
                }
            }
        } else {
            true
        }
    }

    private fun listenForAuthStateChange() {
        // Each auth event resets and reloads for as long as viewModelScope lives.
        viewModelScope.launch {
            authEventDispatcher.authEvents().collect { retryLoad() }
        }
    }

    private fun loadContent() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // flowOn moves only the upstream (getCards and the builder) to the IO context. catch
            // sits after it so it sees their errors, and collect runs on the scope's own
            // dispatcher. After catch, the flow completes, and nothing more arrives until the next
            // load.
            repository
                .getCards()
                .let { strategy.build(it) }
                .flowOn(coroutineContexts.io)
                .catch { refreshConnectivityState() }
                .collect { stateFlowSource.mergeSection(it) }
        }
    }

    // Called when loading fails: shows the offline or failed state, or waits before finishing.
    private suspend fun refreshConnectivityState() {
        // Offline wins even over content that already loaded.
        if (!connectivityChecker.isConnected()) {
            stateFlowSource.value = ScreenState.Loading
        } else if (isContentFailedToLoad(stateFlowSource.value)) {
            stateFlowSource.value = ScreenState.SignedOut
        } else {
            // Partial content stays on screen; the catch block waits one delay before the flow
            // completes.
            delay(RETRY_DELAY_MILLIS)
        }
    }

    /**
     * first throws NoSuchElementException when no card in the content-cards carousel has this id,
     * including when the state is not Content.
     */
    private fun logContentCardClick(id: String, destination: String) {
        getSectionCards(SectionType.ContentCards.id)
            .first { it.id == id }
            .let { promotionCardLogging.log(it, destination) }
    }

    private fun trackScreenView() {
        analytics.trackScreenView()
    }

    private fun retryLoad() {
        // Resetting first drops old content so the new load merges into a fresh state.
        stateFlowSource.value = initialState()
        loadContent()
    }

    private fun getSectionCards(sectionId: String): List<PromoCard> {
        // Only a carousel section yields cards; a missing section, another card kind or a
        // non-Content state give an empty list.
        return (stateFlowSource.value as? ScreenState.Content)?.content?.find {
            it.id == sectionId
        }?.let {
            (it as? Card2.CarouselCard)?.content
        } ?: emptyList()
    }

    fun getCountryCode(): Country = countryCode

    fun getMoneyFormatter(): PriceFormatter = moneyFormatter

    @Suppress("LongMethod")
    fun dispatch(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.TileClicked -> {
                viewModelScope.launch {
                    tileChannel.emit(toTileState((event.tile)))
                }
            }

            ScreenEvent.ScreenViewed -> {
                viewModelScope.launch {
                    // Guest logout runs before navigation is emitted; ModalDismissed below keeps
                    // the same order with a login destination.
                    guestSessionManager.logoutIfGuest()
                    tileChannel.emit(
                        LaunchAction.LaunchDestination(
                            AccountDestination()
                        )
                    )
                }
            }

            ScreenEvent.ModalDismissed -> {
                viewModelScope.launch {
                    guestSessionManager.logoutIfGuest()
                    tileChannel.emit(
                        LaunchAction.LaunchDestination(
                            LoginDestination()
                        )
                    )
                }
            }

            ScreenEvent.RetryClicked -> {
                retryLoad()
            }

            is ScreenEvent.DisplayCardClick -> {
                viewModelScope.launch {
                    // With a modal, the card opens it and logs a dialog view; otherwise it
                    // launches its deeplink, or an empty string when none is set.
                    event.card.modal?.let {
                        tileChannel.emit(
                            LaunchAction.LaunchModal(
                                event.card.id,
                                it,
                            )
                        )
                        promotionCardLogging.logView(event.card, "dialog")
                    } ?: tileChannel.emit(
                        LaunchAction.LaunchDeeplink(
                            event.card.deeplink.orEmpty(),
                        )
                    )
                }
                // Called outside the coroutine, so the click is logged whichever branch runs.
                promotionCardLogging.log(event.card, "contentCard")
            }

            is ScreenEvent.DisplayCardInnerElementsClick -> {
                viewModelScope.launch {
                    tileChannel.emit(LaunchAction.LaunchDeeplink(event.destination))
                }
                logContentCardClick(event.cardId, event.trackingContentType)
            }

            is ScreenEvent.CardViewed -> {
                // Ids with no matching card in the content section are skipped.
                getSectionCards(SectionType.ContentCards.id)
                    .filter { it.id in event.cardIds }
                    .forEach { promotionCardLogging.logView(it, "contentCard") }
            }

            is ScreenEvent.ModalCardCopyCodeClick -> {
                viewModelScope.launch {
                    uiEventChannel.emit(
                        UiEvent.CopyPromoCode(promoCode = event.promoCode)
                    )
                }
                // Unlike inner element clicks, the tracking type here is fixed to "dialog".
                logContentCardClick(event.cardId, "dialog")
            }
        }
    }

    companion object {
        /**
         * Pause used when loading fails while connected and some content did load.
         */
        private const val RETRY_DELAY_MILLIS = 1000L
    }
}
