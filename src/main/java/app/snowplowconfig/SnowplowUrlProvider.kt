package app.snowplowconfig

/**
 * The address the Snowplow trackers' remote configuration is fetched from.
 */
class SnowplowUrlProvider(
  val url: String,
)
