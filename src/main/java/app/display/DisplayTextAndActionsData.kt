package app.display

import persistent.collections.ImmutableList as c_2
import app.banner.FooterBanner

/**
 * Matches DisplayLateOrderUpdateData minus its date and message fields; equality covers every
 * constructor property.
 */
data class DisplayTextAndActionsData(
        val headerIcon: HeaderIcon?,
        override val header: String,
        val title: String,
        val body: c_2<String>,
        val actions: c_2<HelpAction>,
        val footerBanner: FooterBanner?,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: c_2<Experiment>
) : DisplayData()
