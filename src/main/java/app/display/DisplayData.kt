/*
 * Sealed base for every screen's display data, and each subtype must supply its analytics events.
 */
package app.display

import kotlinx.collections.immutable.ImmutableList

sealed class DisplayData {
    abstract val event: app.display.InputAnalyticsEvent?
    abstract val experimentEvents: ImmutableList<InputAnalyticsExperimentEvent>
}
