/*
 * Reuses the inherited help screen under the stamp-card info route and gets its dependencies from
 * the menu activity's component.
 */
package com.renvalio.menu.offers.tellenia

import com.renvalio.menu.ui.MenuActivity
import com.renvalio.offers.ui.stamps.TelleNiaHelpFragment

class TelleNiaMoreInfoFragment : TelleNiaHelpFragment() {

    override val path: String
        get() = ROUTE

    override fun inject() {
        (activity as MenuActivity).menuComponent().inject(this)
    }

    companion object {
        private const val ROUTE = "/menu/stampcardsinfo"
    }
}
