package com.renvalio.offers.scaffold

/** What the user did on the offers list's empty state. */
sealed class OffersEvent {
    object EmptyViewCtaClicked : OffersEvent()
}
