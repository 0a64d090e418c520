/*
 * Holds the values for an input form screen. DisplayDataFactory fills it from INPUT_AND_ACTIONS
 * steps and leaves inputs empty when the response has none.
 */
package app.display

import kotlinx.collections.immutable.ImmutableList

data class DisplayInputAndActionsData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val actions: ImmutableList<HelpAction>,
    val closeButton: HelpAction?,
    override val event: InputAnalyticsEvent?,
    override val experimentEvents: ImmutableList<InputAnalyticsExperimentEvent>,
    val inputs: ImmutableList<FormInput>
) : DisplayData()
