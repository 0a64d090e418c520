/*
 * Logs stamp card analytics for list impressions, card selections and page views. trackImpressions
 * turns each non-empty list of RestaurantImpression into one restaurant_impressions event.
 * trackSelect picks card-specific fields through whenStampCard, then adds the shared fields and a
 * view time measured with the injected clock. Both page view methods go through trackPageView and
 * differ only in the route they pass.
 */
package tracking2

import analytics.EventLogger
import analytics.Routes
import app.crashreport.Clock
import app.format.PriceFormatter
import data.stampcard.DisplayStampCard as StampCard
import data.stampcard.DisplayStampCardInProgressData as StampCardInProgressData
import data.stampcard.DisplayStampCardRewardData as StampCardRewardData
import events.AnalyticsEventBuilder

class StampCardImpressionTracker(
  private val eventLogger: EventLogger,
  private val moneyFormatter: PriceFormatter,
  private val timeProvider: Clock
) {
  
  fun trackImpressions(
    reward: List<RestaurantImpression>,
    inProgress: List<RestaurantImpression>
  ) {
    // Each list is logged separately and an empty list logs nothing, so a call with two empty
    // lists emits no event.
    if (reward.isNotEmpty()) {
      val event = buildImpressionsEvent(
        impressions = reward,
        componentName = "stampCardRewardList",
        contentType = "stampCardReward"
      )
      eventLogger.log(event)
    }
    if (inProgress.isNotEmpty()) {
      val event = buildImpressionsEvent(
        impressions = inProgress,
        componentName = "stampCardInProgressList",
        contentType = "stampCardInProgress"
      )
      eventLogger.log(event)
    }
  }
  
  /**
   * Each call logs exactly one restaurant_select event.
   */
  fun trackSelect(event: StampCardSelectedEvent) {
    val builder = AnalyticsEventBuilder.create("restaurant_select")
    // The branches only add fields to the shared builder; their return values are discarded.
    event.stampCard.whenStampCard(
      onReward = { card ->
        builder.addData("component_name", "stampCardReward")
        builder.addData("content_type", "stampCardReward")
        builder.addData("content_rewardExpiry", card.data.expiryDate.toString())
        builder.addData(
          "content_rewardValue",
          moneyFormatter.formatPriceWithoutSymbol(card.data.value)
        )
      },
      onInProgress = { card ->
        builder.addData("component_name", "stampCardInProgress")
        builder.addData("content_type", "stampCardInProgress")
        builder.addData("content_stampsCollected", card.data.stampCount)
        builder.addData(
          "content_stampsValue",
          moneyFormatter.formatPriceWithoutSymbol(card.data.currentValue)
        )
      },
      onOther = {
        builder.addData("component_name", "stampCardUnknown")
        builder.addData("content_type", "stampCardUnknown")
      }
    )
    // content_viewTime is the clock reading minus the rendering time: a reading of 4_500 with a
    // rendering time of 1_000 gives 3_500.
    eventLogger.log(
      builder
        .addData("component_type", "list")
        .addData("restaurant_id", event.stampCard.restaurantId)
        .addData("restaurant_name", event.stampCard.restaurantName)
        .addData("content_action", "select")
        .addData("content_position", event.indexInList)
        .addData("content_viewTime", timeProvider.now() - event.renderingTime)
        .build()
    )
  }
  
  fun trackTelleNiaPageView() {
    trackPageView(Routes.telleNiaHowItWorks)
  }
  
  /**
   * Logs the telleNiaList route; trackTelleNiaPageView logs telleNiaHowItWorks.
   */
  fun trackOtherPageView() {
    trackPageView(Routes.telleNiaList)
  }
  
  /**
   * Each impression becomes one map of strings in contents, with content_value repeating the
   * content type and the index converted to text, so index 2 gives position "2".
   */
  private fun buildImpressionsEvent(
    impressions: List<RestaurantImpression>,
    componentName: String,
    contentType: String
  ): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("restaurant_impressions")
    .addData("component_name", componentName)
    .addData("component_type", "list")
    .addData("contents", impressions.map { impression ->
      mapOf(
        KEY_CONTENT_ACTION to "view",
        KEY_CONTENT_TYPE to contentType,
        KEY_CONTENT_VALUE to contentType,
        KEY_CONTENT_POSITION to impression.indexInList.toString(),
        KEY_CONTENT_NAME to impression.restaurantName,
        KEY_CONTENT_ID to impression.restaurantId
      )
    })
    .build()
  
  private fun trackPageView(page: String) = eventLogger.log(
    AnalyticsEventBuilder
      .create("trackPageview")
      .addData("pageData_name", page)
      .build()
  )
  
  /**
   * Dispatches on the runtime type of data; the casts rely on that check, since the type argument
   * itself is erased at runtime. Anything that is neither reward nor in-progress data goes to
   * onOther.
   */
  private fun <T> StampCard<*>.whenStampCard(
    onReward: (StampCard<StampCardRewardData>) -> T,
    onInProgress: (StampCard<StampCardInProgressData>) -> T,
    onOther: (StampCard<*>) -> T
  ): T = when (data) {
    is StampCardRewardData -> onReward(this as StampCard<StampCardRewardData>)
    is StampCardInProgressData -> onInProgress(this as StampCard<StampCardInProgressData>)
    else -> onOther(this)
  }
  
  /**
   * Keys for the per-impression maps built in buildImpressionsEvent.
   */
  companion object {
    private const val KEY_CONTENT_ACTION = "content_action"
    private const val KEY_CONTENT_NAME = "content_name"
    private const val KEY_CONTENT_ID = "content_id"
    private const val KEY_CONTENT_POSITION = "content_position"
    private const val KEY_CONTENT_TYPE = "content_type"
    private const val KEY_CONTENT_VALUE = "content_value"
  }
  
}
