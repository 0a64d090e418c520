/*
 * Holds the content of a compensation-method screen as a DisplayData subtype, with body, actions,
 * an optional refund amount and its header, and event data.
 */
package app.display

import kotlinx.collections.immutable.ImmutableList
data class DisplayCompensationMethodSelectionData(
    private val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val actions: ImmutableList<HelpAction>,
    val refundAmountHeader: String?,
    val refundAmount: String?,
    val closeButton: HelpAction?,
    override val event: Event?,
    override val experimentEvents: ImmutableList<Experiment>
) : DisplayData() {
    // Always null, whatever headerIcon holds.
    fun getHeaderIcon(): HeaderIcon? = null
}
