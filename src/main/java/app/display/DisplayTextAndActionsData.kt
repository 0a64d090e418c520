/*
 * This is the plainest DisplayData variant: fixed texts, a body list and actions, with an optional
 * footer banner and close button.
 */
package app.display

import kotlinx.collections.immutable.ImmutableList
import app.article.FooterBanner

data class DisplayTextAndActionsData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val body: ImmutableList<String>,
        val actions: ImmutableList<HelpAction>,
        val footerBanner: FooterBanner?,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: ImmutableList<Experiment>
) : DisplayData()
