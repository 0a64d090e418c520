/*
 * Logs analytics events for a toggle switch: each public method builds an event through
 * buildToggleEvent, which adds the shared component fields, applies the caller's extra data last
 * and hands the built event to the event logger.
 */
package tracking2

import analytics.EventLogger
import events.AnalyticsEventBuilder
import events.AnalyticsEventBuilder.AnalyticsEventBuilderEditor

class DiscountToggleTracker(
  private val eventLogger: EventLogger
) {
  
  fun trackContentSelect(checked: Boolean) = eventLogger.log(
    buildToggleEvent("content_select") {
      addData("content_type", "switch")
      addData("content_action", "select")
      addData("content_value", checked.toDataTrackingText())
    }
  )
  
  fun trackContentView(checked: Boolean) = eventLogger.log(
    buildToggleEvent("content_view") {
      // Unlike select events, view events carry no content_type field.
      addData("content_action", "view")
      addData("content_value", checked.toDataTrackingText())
    }
  )
  
  private fun buildToggleEvent(
    name: String,
    withData: AnalyticsEventBuilderEditor.() -> Unit
  ) = AnalyticsEventBuilder
    .create(name)
    .addData("component_name", "stampCardDiscountToggle")
    .addData("component_type", "toggle")
    .apply(withData)
    .build()
  
  /**
   * Gives the toggle state as the text stored under content_value.
   */
  private fun Boolean.toDataTrackingText() = if (this) "true" else "false"
  
}
