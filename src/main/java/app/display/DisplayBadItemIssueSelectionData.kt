package app.display

import app.display.items.ItemOption as IssueCategory
import kotlinx.collections.immutable.ImmutableList as c_2

/**
 * event and experimentEvents override DisplayData members. Unlike Data, the collections here are
 * non-null, so builders must pass empty values instead of null.
 */
data class DisplayBadItemIssueSelectionData(
    private val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: c_2<String>,
    val issueOptionActions: c_2<HelpAction>,
    val issueOptionCategory: c_2<IssueCategory>,
    val leaveReviewAction: HelpAction?,
    val callRestaurantAction: HelpAction?,
    val foodSafetyAction: HelpAction?,
    val actions: c_2<HelpAction>,
    val closeButton: HelpAction?,
    override val event: Event?,
    override val experimentEvents: c_2<Experiment>
) : DisplayData() {
    // Always null, whatever headerIcon holds.
    fun getHeaderIcon(): HeaderIcon? = null
}
