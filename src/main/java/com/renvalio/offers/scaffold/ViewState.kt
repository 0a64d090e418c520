package com.renvalio.offers.scaffold

/**
 * Which child of the content card list's state flipper is shown: [Content] the content container
 * (the sign-in prompt), [Secondary] the secondary container (the loading placeholder), [Loading]
 * the Braze card list, which fills in as Braze delivers its cards.
 */
sealed class ViewState {
    object Content : ViewState()
    object Secondary : ViewState()
    object Loading : ViewState()
}
