/*
 * Drives a stamp-card screen: it turns sign-in state and a use-case result into a `UiState`, sends
 * account navigation targets through `events`, and reports selections and visible-card impressions
 * to a tracker. `init` picks the first state from the session check, then subscribes to auth
 * events and starts the impression pipeline. UI actions come in through `dispatch`. Card positions
 * for analytics come from the `DisplayCards` state currently held in `_uiState`, so tracking only
 * reports cards while that state is shown.
 */
package com.privomex.tellenia

import account.destination.CreateAccountDestination
import account.destination.LoginDestination
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.GuestSessionManager
import auth.AuthEvent
import auth.AuthEventDispatcher
import tracking2.RestaurantImpression
import tracking2.StampCardImpressionTracker
import tracking2.StampCardSelectedEvent
import config.AppComponentConfig
import app.coroutines.CoroutineContexts
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import app.navigation.Destination
import result.Result2 as Result
import data.stampcard.DisplayAllTelleNiaData as AllTelleNiaData
import data.stampcard.DisplayStampCard as StampCard
import data.stampcard.DisplayStampCardInProgressData as StampCardInProgressData
import data.stampcard.DisplayStampCardRewardData as StampCardRewardData
import tellenia.usecase.GetAllTelleNiaUseCase
import tellenia.usecase.GetSerpDestinationUseCase as SerpDestinationUseCase

class TelleNiaViewModel(
    private val authEventDispatcher: AuthEventDispatcher,
    private val guestSessionManager: GuestSessionManager,
    private val getAllTelleNiaUseCase: GetAllTelleNiaUseCase,
    private val getSerpDestinationUseCase: SerpDestinationUseCase,
    private val coroutineContexts: CoroutineContexts,
    private val _uiState: MutableStateFlow<UiState>,
    private val analytics: StampCardImpressionTracker,
    private val appComponentConfig: AppComponentConfig,
) : ViewModel() {

    /**
     * Starts the state at `UiState.Loading`. `init` then replaces it with `Unauthenticated` at
     * once, or with a load result later.
     */
    constructor(
        authEventDispatcher: AuthEventDispatcher,
        guestSessionManager: GuestSessionManager,
        getAllTelleNiaUseCase: GetAllTelleNiaUseCase,
        getSerpDestinationUseCase: SerpDestinationUseCase,
        analytics: StampCardImpressionTracker,
        coroutineContexts: CoroutineContexts,
        appComponentConfig: AppComponentConfig,
    ) : this(
        authEventDispatcher,
        guestSessionManager,
        getAllTelleNiaUseCase,
        getSerpDestinationUseCase,
        coroutineContexts,
        MutableStateFlow(UiState.Loading),
        analytics,
        appComponentConfig
    )

    /**
     * Pairs the two card lists so callers can destructure them. Rewards always come first in the
     * combined ordering used for indexes.
     */
    private data class RewardsAndInProgressCards(
        val rewards: List<StampCard<StampCardRewardData>>,
        val inProgress: List<StampCard<StampCardInProgressData>>
    )

    companion object

    val uiState: StateFlow<UiState> = _uiState

    /**
     * With no replay or buffer, `emit` suspends until every current collector takes the
     * destination. A destination emitted while nothing collects is dropped.
     */
    private val _event = MutableSharedFlow<Destination>()
    val events: SharedFlow<Destination> = _event.asSharedFlow()

    // Visible card range flow
    private val visibleRangeFlow = MutableSharedFlow<IntRange>()

    /**
     * The session check runs once, at construction. Later sign-in changes reach the state only
     * through `listenForAuthenticationStateChanges`.
     */
    init {
        // Initialize state based on current authentication status
        if (guestSessionManager.isAuthenticated()) {
            viewModelScope.launch {
                loadData()
            }
        } else {
            _uiState.value = UiState.Unauthenticated
        }

        // Listen for auth events
        listenForAuthenticationStateChanges()

        // Set up listener for visibleRangeFlow
        setupStampCardListViewTracking()
    }

    /**
     * Dispatches a stamp card event.
     */
    fun dispatch(event: TelleNiaEvent) {
        // `LoadData` and `VisibleRangeChanged` launch coroutines because `loadData` and `emit`
        // suspend. The other branches run synchronously on the caller's thread.
        when (event) {
            is TelleNiaEvent.OtherPageView -> analytics.trackOtherPageView()
            is TelleNiaEvent.TelleNiaPageView -> analytics.trackTelleNiaPageView()
            is TelleNiaEvent.StampCardSelected -> {
                analytics.trackSelect(
                    createStampCardSelectedEvent(event.stampCard, event.renderingTime)
                )
            }

            is TelleNiaEvent.LoadData -> {
                viewModelScope.launch { loadData() }
            }
            
            is TelleNiaEvent.VisibleRangeChanged -> {
                // `visibleRangeFlow` has no buffer, so this launch waits until the tracking
                // collector takes the range. If that collector is busy, the launch waits instead
                // of blocking `dispatch`.
                viewModelScope.launch {
                    visibleRangeFlow.emit(event.range)
                }
            }

            is TelleNiaEvent.Login -> handleLoginOrCreateAccountEvent(
                LoginDestination()
            )

            is TelleNiaEvent.CreateAccount -> handleLoginOrCreateAccountEvent(
                CreateAccountDestination()
            )
        }
    }

    private fun createStampCardSelectedEvent(
        stampCard: StampCard<*>,
        renderingTime: Long
    ): StampCardSelectedEvent {
        // The index counts rewards first, then in-progress cards. With 3 rewards, the second
        // in-progress card gets index 4. `indexOf` matches by `equals` and gives -1 if the card is
        // not listed.
        val (rewards, inProgress) = currentCards()
        val cards = rewards + inProgress
        return StampCardSelectedEvent(
            indexInList = cards.indexOf(stampCard),
            renderingTime = renderingTime,
            stampCard = stampCard
        )
    }

    private fun currentCards(): RewardsAndInProgressCards {
        // Precondition: the state must be `DisplayCards` when this runs, or the cast throws.
        val uiState = uiState.value as UiState.DisplayCards
        return RewardsAndInProgressCards(
            rewards = uiState.allTelleNia.reward.value,
            inProgress = uiState.allTelleNia.inProgress.value
        )
    }

    private fun handleLoginOrCreateAccountEvent(accountDestination: Destination) {
        // Because `emit` suspends until collectors receive the destination, the guest logout runs
        // only after the navigation target has been delivered.
        viewModelScope.launch {
            _event.emit(accountDestination)
            guestSessionManager.logoutIfGuest()
        }
    }

    /**
     * A result counts as empty only when both lists are empty. One non-empty list is enough to
     * show cards.
     */
    private fun isEmptyCards(allTelleNia: AllTelleNiaData) =
        allTelleNia.inProgress.value.isEmpty() &&
                allTelleNia.reward.value.isEmpty()

    private fun listenForAuthenticationStateChanges() {
        viewModelScope.launch {
            // Events are handled in order. `loadData` runs inside `collect`, so the next auth
            // event waits until the current load finishes.
            authEventDispatcher.authEvents().collect { event ->
                when (event) {
                    is AuthEvent.Logout -> _uiState.value = UiState.Unauthenticated
                    is AuthEvent.Login -> loadData()
                    else -> { /* Other events not related to loading data */
                    }
                }
            }
        }
    }

    private suspend fun loadData() {
        // `Loading` is set before every fetch, so a reload first clears any cards already shown.
        _uiState.value = UiState.Loading
        val result = getAllTelleNiaUseCase()
        when (result) {
            is Result.Success -> {
                val allTelleNia: AllTelleNiaData = result.value
                if (isEmptyCards(allTelleNia)) {
                    _uiState.value = UiState.Empty
                } else {
                    // If we have successfully loaded data, fetch the SerpDestination
                    val serpDestination = getSerpDestinationUseCase()
                    _uiState.value = UiState.DisplayCards(allTelleNia, serpDestination)
                }
            }

            is Result.Failure -> _uiState.value = UiState.Error
        }
    }

    private fun setupStampCardListViewTracking() {
        // By default a range must stay unchanged for 500 ms before it is tracked. The config can
        // drop the wait to zero.
        val debounceTime = if (appComponentConfig.isDebounceDisabled()) 0L else 500L

        viewModelScope.launch {
            // `flowOn` moves the debounce and mapping upstream onto the io context. `collect` and
            // the tracker call stay in `viewModelScope`. `mapLatest` cancels the mapping for an
            // older range when a newer one arrives.
            visibleRangeFlow
                .debounce(debounceTime)
                .mapLatest { visibleRange ->
                    val (rewards, inProgress) = (uiState.value as? UiState.DisplayCards)?.let {
                        RewardsAndInProgressCards(it.allTelleNia.reward.value, it.allTelleNia.inProgress.value)
                    } ?: return@mapLatest null
                    val rangeStart = visibleRange.first
                    val rangeEnd = visibleRange.last
                    val rewardPageItems = mutableListOf<RestaurantImpression>()
                    val inProgressPageItems = mutableListOf<RestaurantImpression>()

                    // Map visible indexes to raw list indexes
                    val rawStartIndex = rangeStart - headerOffset(rewards)
                    // Worked trace with 3 rewards, 2 in-progress cards and visible range 0..4: the
                    // reward header gives rawStart -1, so rewards span 0 until min(3, 4) = 3. All
                    // three rewards are reported.
                    val rewardStartIndex = max(0, rawStartIndex)
                    val rewardEndIndex = min(rewards.size, rangeEnd)
                    if (rewardStartIndex in range(rewards) && rewardEndIndex in range(rewards)) {
                        rewardPageItems.addAll(
                            mapToPageItems(
                                rewards,
                                rewardStartIndex,
                                rewardEndIndex
                            )
                        )
                    }

                    // In-progress cards follow the reward cards and their header
                    val inProgressStartIndex =
                        max(0, rewardStartIndex - rewards.size - headerOffset(inProgress))
                    // Same trace: the in-progress start is max(0, 0 - 3 - 1) = 0 and the end is
                    // min(2, 4 - 3 - 1) = 0. This gives an empty sublist, so no in-progress
                    // impressions are reported for that range.
                    val inProgressEndIndex =
                        min(inProgress.size, rangeEnd - rewards.size - headerOffset(rewards))
                    if (inProgressStartIndex in range(inProgress) && inProgressEndIndex in range(inProgress)) {
                        inProgressPageItems.addAll(
                            mapToPageItems(
                                cards = inProgress,
                                startInclusive = inProgressStartIndex,
                                endExclusive = inProgressEndIndex,
                                totalIndexOffset = rewards.size
                            )
                        )
                    }

                    rewardPageItems to inProgressPageItems
                }
                .filterNotNull()
                .flowOn(coroutineContexts.io())
                .collect { (rewardPageItems, inProgressPageItems) ->
                    analytics.trackImpressions(rewardPageItems, inProgressPageItems)
                }
        }
    }

    private fun mapToPageItems(
        cards: List<StampCard<*>>,
        startInclusive: Int,
        endExclusive: Int,
        totalIndexOffset: Int = 0
    ): List<RestaurantImpression> {
        // `subList` takes an end-exclusive bound. For cards 1 until 3 with offset 4, the
        // impressions get indexes 5 and 6.
        return cards
            .subList(startInclusive, endExclusive)
            .mapIndexed { index, card ->
                RestaurantImpression(
                    indexInList = index + startInclusive + totalIndexOffset,
                    restaurantId = card.restaurantId,
                    restaurantName = card.restaurantName
                )
            }
    }

    /**
     * A non-empty list occupies one extra row for its header in the visible range. An empty list
     * has no header.
     */
    private fun headerOffset(cards: List<StampCard<*>>) =
        if (cards.isNotEmpty()) 1 else 0

    /**
     * The range includes `size` itself, because an index equal to the size is still a valid
     * `subList` bound.
     */
    private fun range(cards: List<StampCard<*>>) =
        0..cards.size
}
