package com.renvalio.offers.scaffold

import kotlinx.coroutines.flow.Flow

/** A content card list that also takes the host's requests and shows overlays over the cards. */
abstract class ContentCardsScaffoldViewModel : ContentCardListViewModel() {

    abstract val contentOverlayState: Flow<ContentCardsScaffoldState>

    abstract fun onEvent(event: ContentCardsScaffoldEvent)
}
