/*
 * Maps an AnalyticsEventBuilder to an fn0.a_2 chosen by its event name, reading category, action
 * and other fields from its data map. Unknown names give null.
 */
package app.snowplow

import events.AnalyticsEventBuilder

fun AnalyticsEventBuilder.toSnowplowEvent(): fn0.a_2? = buildSnowplowEvent(this)

private fun buildSnowplowEvent(analyticsEvent: AnalyticsEventBuilder): fn0.a_2? {
  // A missing category or action becomes an empty string.
  val category = analyticsEvent.data.getOrDefault("eventCategory", "").toString()
  val action = analyticsEvent.data.getOrDefault("eventAction", "").toString()
  val type = analyticsEvent.eventName()
  return when (type) {
    "Complex", "SimpleV2" -> {
      val label = analyticsEvent.data["eventLabel"]?.toString()
      // A missing or non-numeric eventValue becomes null rather than failing.
      val value = analyticsEvent.data["eventValue"]?.toString()?.toDoubleOrNull()
      fn0.m_2(
        category,
        action,
      ).j(label).k(value)
    }

    "Simple" -> {
      val label = analyticsEvent.data["eventExtra"]?.toString()
      fn0.m_2(
        category,
        action,
      ).j(label)
    }

    "Screen" -> {
      // Uses "screen" first, then "screenName", then an empty string.
      val screenId = analyticsEvent.data["screen"] ?: analyticsEvent.data.getOrDefault("screenName", "")
      fn0.j_2(
        screenId.toString(),
      )
    }

    else -> {
      null
    }
  }
}
