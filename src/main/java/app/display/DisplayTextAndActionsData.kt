package app.display

import kotlinx.collections.immutable.ImmutableList as c_2
import app.article.FooterBanner

/**
 * Matches DisplayLateOrderUpdateData minus its date and message fields; equality covers every
 * constructor property.
 */
data class DisplayTextAndActionsData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val body: c_2<String>,
        val actions: c_2<HelpAction>,
        val footerBanner: FooterBanner?,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: c_2<Experiment>
) : DisplayData()
