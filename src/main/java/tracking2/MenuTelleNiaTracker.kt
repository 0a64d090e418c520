/*
 * Logs banner and dialog analytics events, building each through buildBannerEvent or
 * buildDialogEvent, which both delegate to buildEvent for the shared fields. Select events go
 * straight to the logger. View and dismiss events pass through trackIfDue, which keeps a map,
 * shared across calls, of the time after which each event may be logged again. The clock is
 * injectable; the secondary constructor uses milliseconds elapsed since boot.
 */
package tracking2

import analytics.EventLogger
import android.os.SystemClock
import events.AnalyticsEventBuilder
import events.AnalyticsEventBuilder.AnalyticsEventBuilderEditor

class MenuTelleNiaTracker(
  private val eventLogger: EventLogger,
  private val now: () -> Long
) {
  
  constructor(eventLogger: EventLogger) : this(eventLogger, { SystemClock.elapsedRealtime() })
  
  /**
   * Maps each built event to the time after which it may log again; lookups depend on how
   * AnalyticsEventBuilder compares for equality.
   */
  private val shownAtTimes: MutableMap<AnalyticsEventBuilder, Long> = LinkedHashMap()
  
  fun trackBannerFindOutMore() = eventLogger.log(buildBannerEvent("banner_select", "select") { builder ->
    builder.addData("banner_buttonText", "findOutMore")
  })
  
  fun trackBannerInProgressModal() = eventLogger.log(buildBannerEvent("banner_select", "select") { builder ->
      builder.addData("banner_buttonText", "showInProgressModal")
    }
  )
  
  fun trackBannerPendingModal() = eventLogger.log(buildBannerEvent("banner_select", "select") { builder ->
      builder.addData("banner_buttonText", "showPendingModal")
    }
  )
  
  fun trackBannerRewardModal() = eventLogger.log(buildBannerEvent("banner_select", "select") { builder ->
    builder.addData("banner_buttonText", "showRewardModal")
  })
  
  /**
   * Storing Long.MAX_VALUE means a banner view logs at most once per tracker instance, since now()
   * can never exceed it.
   */
  fun trackBannerView() = trackIfDue(timestamp = Long.MAX_VALUE) {
    buildBannerEvent("banner_view", "view")
  }
  
  /**
   * With the default clock the event becomes due again after 180 seconds: one logged at 10_000
   * stores 190_000, so a call at 150_000 is skipped.
   */
  fun trackDialogDismiss() = trackIfDue(timestamp = now() + DIALOG_TRACKING_DELAY) {
    buildDialogEvent("dialog_dismiss", "dismiss")
  }
  
  fun trackDialogSelect(showingMore: Boolean) = eventLogger.log(buildDialogEvent("dialog_select", "select") { builder ->
      val buttonText = if (showingMore) "showMore" else "showLess"
      builder.addData("dialog_buttonText", buttonText)
    }
  )
  
  fun trackDialogView() = trackIfDue(timestamp = now() + DIALOG_TRACKING_DELAY) {
    buildDialogEvent("dialog_view", "view")
  }
  
  // Logs the event only when its stored timestamp has passed, then stores the new one.
  private fun trackIfDue(timestamp: Long, event: () -> AnalyticsEventBuilder) {
    val key = event()
    // An unseen event defaults to 0, so its first call logs whenever now() is positive; the check
    // is strict, so a call exactly at the stored time is skipped.
    val storedTimestamp = shownAtTimes.getOrDefault(key, 0)
    if (storedTimestamp < now()) {
      shownAtTimes[key] = timestamp
      eventLogger.log(key)
    }
  }
  
  private fun buildBannerEvent(
    name: String,
    action: String,
    withData: (AnalyticsEventBuilderEditor) -> AnalyticsEventBuilderEditor = { it }
  ): AnalyticsEventBuilder = buildEvent(
    name = name,
    typeKey = KEY_BANNER_TYPE,
    actionKey = KEY_BANNER_ACTION,
    actionValue = action,
    componentName = "menuTelleNiaBanner",
    componentType = "banner",
    withData = withData
  )
  
  private fun buildDialogEvent(
    name: String,
    action: String,
    withData: (AnalyticsEventBuilderEditor) -> AnalyticsEventBuilderEditor = { it }
  ): AnalyticsEventBuilder = buildEvent(
    name = name,
    typeKey = KEY_DIALOG_TYPE,
    actionKey = KEY_DIALOG_ACTION,
    actionValue = action,
    componentName = "menuTelleNiaModal",
    componentType = "dialog",
    withData = withData
  )
  
  /**
   * Adds the component, action and type fields, with the type always set to info, before withData
   * runs, so any extra data is appended last.
   */
  private fun buildEvent(
    name: String,
    typeKey: String,
    actionKey: String,
    actionValue: String,
    componentName: String,
    componentType: String,
    withData: (AnalyticsEventBuilderEditor) -> AnalyticsEventBuilderEditor = { it }
  ): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create(name)
    .addData("component_name", componentName)
    .addData("component_type", componentType)
    .addData(actionKey, actionValue)
    .addData(typeKey, "info")
    .let(withData)
    .build()
  
  companion object {
    private const val DIALOG_TRACKING_DELAY = 180_000L
    private const val KEY_BANNER_TYPE = "banner_type"
    private const val KEY_BANNER_ACTION = "banner_action"
    private const val KEY_DIALOG_TYPE = "dialog_type"
    private const val KEY_DIALOG_ACTION = "dialog_action"
  }
  
}
