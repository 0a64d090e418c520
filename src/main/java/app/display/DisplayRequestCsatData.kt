/*
 * Immutable content for a screen that requests a CSAT rating, as a DisplayData subtype.
 */
package app.display

import kotlinx.collections.immutable.ImmutableList
/**
 * Its footerBanner is the Banner type of this package, not FooterBanner, and it adds an optional
 * quitFlowAction.
 */
data class DisplayRequestCsatData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val body: ImmutableList<String>,
        val actions: ImmutableList<HelpAction>,
        val footerBanner: Banner?,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: ImmutableList<Experiment>,
        val quitFlowAction: HelpAction?
): DisplayData()
