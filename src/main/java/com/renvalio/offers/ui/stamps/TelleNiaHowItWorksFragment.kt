package com.renvalio.offers.ui.stamps

import b30.OffersComponent
import ft.HasComponent

/**
 * Tracked as "/account/stampcardsinfo"; the host activity must implement
 * HasComponent<OffersComponent> or the cast throws.
 */
internal class TelleNiaHowItWorksFragment : TelleNiaHelpFragment() {
    override val path: String
        get() = "/account/stampcardsinfo"

    override fun inject() {
        (activity as HasComponent<OffersComponent>).component.inject(this)
    }
}
