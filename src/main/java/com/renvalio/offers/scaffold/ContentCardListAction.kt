package com.renvalio.offers.scaffold

import app.offers.contentcards.ContentCardItem

/** What the user did on a content card list, reported to its [ContentCardListViewModel]. */
sealed class ContentCardListAction {
    data class ScreenLoaded(val screenTag: String) : ContentCardListAction()
    data class CardSeen(val item: ContentCardItem) : ContentCardListAction()
    data class CardTapped(val item: ContentCardItem) : ContentCardListAction()
    object RefreshRequested : ContentCardListAction()
    object LoginTapped : ContentCardListAction()
}
