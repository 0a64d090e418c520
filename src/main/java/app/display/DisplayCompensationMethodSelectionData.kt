package app.display

import kotlinx.collections.immutable.ImmutableList as c_2

/**
 * Refund header and amount stay nullable because Data may omit them.
 */
data class DisplayCompensationMethodSelectionData(
    private val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: c_2<String>,
    val actions: c_2<HelpAction>,
    val refundAmountHeader: String?,
    val refundAmount: String?,
    val closeButton: HelpAction?,
    override val event: Event?,
    override val experimentEvents: c_2<Experiment>
) : DisplayData() {
    // Always null, whatever headerIcon holds.
    fun getHeaderIcon(): HeaderIcon? = null
}
