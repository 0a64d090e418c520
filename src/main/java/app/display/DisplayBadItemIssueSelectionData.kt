/*
 * Holds the content of a screen for choosing a bad-item issue, as a DisplayData subtype that
 * overrides event and experimentEvents.
 */
package app.display

import app.display.items.ItemOption
import kotlinx.collections.immutable.ImmutableList
/**
 * Lists are ImmutableList here, unlike the nullable plain lists in Data, and headerIcon is kept
 * but never returned.
 */
data class DisplayBadItemIssueSelectionData(
    private val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val issueOptionActions: ImmutableList<HelpAction>,
    val issueOptionCategory: ImmutableList<ItemOption>,
    val leaveReviewAction: HelpAction?,
    val callRestaurantAction: HelpAction?,
    val foodSafetyAction: HelpAction?,
    val actions: ImmutableList<HelpAction>,
    val closeButton: HelpAction?,
    override val event: Event?,
    override val experimentEvents: ImmutableList<Experiment>
) : DisplayData() {
    // Always null, whatever headerIcon holds.
    fun getHeaderIcon(): HeaderIcon? = null
}
