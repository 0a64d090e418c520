package com.renvalio.offers.ui.contentcards

import app.address.RecentSearchAddress
import javax.inject.Inject

/**
 * Whether the offers list's empty state offers a search: only when the user has searched an
 * address before, which the search then starts from. Read afresh on each [state].
 */
class EmptyViewUseCase @Inject constructor(
    private val getRecentSearch: () -> RecentSearchAddress?
) {
    val state: State
        get() = getRecentSearch()?.let { State.Visible(it) } ?: State.Hidden

    sealed class State {
        object Hidden : State()
        data class Visible(val recentSearch: RecentSearchAddress) : State()
    }
}
