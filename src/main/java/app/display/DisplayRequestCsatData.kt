package app.display

import kotlinx.collections.immutable.ImmutableList as c_2

/**
 * Unlike the sibling screens here, it overrides quitFlowAction and takes a Banner2 footer.
 */
data class DisplayRequestCsatData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val body: c_2<String>,
        val actions: c_2<HelpAction>,
        val footerBanner: Banner?,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: c_2<Experiment>,
        val quitFlowAction: HelpAction?
): DisplayData()
