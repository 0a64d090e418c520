/*
 * Supplies the stamp-card help path; injection requires the host activity to implement
 * HasComponent, or the cast throws.
 */
package com.renvalio.offers.ui.stamps

import di.HasComponent
import di.component
import offers.di.OffersComponent

class TelleNiaHowItWorksFragment : TelleNiaHelpFragment() {
    override val path: String
        get() = "/account/stampcardsinfo"

    override fun inject() {
        (activity as HasComponent<OffersComponent>).component.inject(this)
    }
}
