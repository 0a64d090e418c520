package app.display

import java.time.ZonedDateTime
import kotlinx.collections.immutable.ImmutableList
/**
 * Unlike header, dueDateHeader is an ImmutableList of strings; dueDate and dueDateRange are independently
 * nullable.
 */
data class DisplayOrderStatusCheckData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val body: ImmutableList<String>,
        val dueDateHeader: ImmutableList<String>,
        val dueDate: ZonedDateTime?,
        val dueDateRange: DueDateRange?,
        val actions: ImmutableList<HelpAction>,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: ImmutableList<Experiment>
) : DisplayData()
