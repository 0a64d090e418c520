/*
 * Holds the content of a late-order update screen as an immutable data class, one of the
 * DisplayData subtypes that override event and experimentEvents.
 */
package app.display

import java.time.ZonedDateTime
import kotlinx.collections.immutable.ImmutableList
import app.article.FooterBanner

/**
 * The old due date, new due date and new due date range are each nullable on their own, so any mix
 * may be absent.
 */
data class DisplayLateOrderUpdateData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val dueDate: ZonedDateTime?,
        val newDueDate: ZonedDateTime?,
        val newDueDateRange: DueDateRange?,
        val message: String?,
        val messageHeader: String?,
        val body: ImmutableList<String>,
        val actions: ImmutableList<HelpAction>,
        val footerBanner: FooterBanner?,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: ImmutableList<Experiment>
) : DisplayData()
