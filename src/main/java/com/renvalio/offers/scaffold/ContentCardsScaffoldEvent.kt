package com.renvalio.offers.scaffold

/** Requests from the screen hosting the content cards. */
sealed class ContentCardsScaffoldEvent {
    /** The cards are fetched again from Braze's servers. */
    object Reload : ContentCardsScaffoldEvent()

    /** The screen came back to the front: the cards are read again from Braze's cache. */
    object Resumed : ContentCardsScaffoldEvent()
}
