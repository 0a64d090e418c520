package app.display

import java.time.ZonedDateTime
import kotlinx.collections.immutable.ImmutableList as c_2

/**
 * Unlike header, dueDateHeader is a c_2 of strings; dueDate and dueDateRange are independently
 * nullable.
 */
data class DisplayOrderStatusCheckData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val body: c_2<String>,
        val dueDateHeader: c_2<String>,
        val dueDate: ZonedDateTime?,
        val dueDateRange: DueDateRange?,
        val actions: c_2<HelpAction>,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: c_2<Experiment>
) : DisplayData()
