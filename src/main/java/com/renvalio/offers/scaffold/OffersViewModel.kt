package com.renvalio.offers.scaffold

/** Receives the offers list's empty state events. */
interface OffersViewModel {
    fun onEvent(event: OffersEvent)
}
