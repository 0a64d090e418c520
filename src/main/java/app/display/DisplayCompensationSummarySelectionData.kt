/*
 * Holds the values for the compensation summary screen. DisplayDataFactory fills it from a
 * COMPENSATION_SUMMARY_SELECTION step, including items, the refund amount title and the refund
 * amount.
 */
package app.display

import kotlinx.collections.immutable.ImmutableList

data class DisplayCompensationSummarySelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val items: ImmutableList<Item>,
    val actions: ImmutableList<HelpAction>,
    val refundAmountTitle: String?,
    val refundAmount: String?,
    val closeButton: HelpAction?,
    override val event: InputAnalyticsEvent?,
    override val experimentEvents: ImmutableList<InputAnalyticsExperimentEvent>
) : DisplayData()
