package snowplow

import kotlinx.serialization.json.JsonElement

/**
 * An entity sent with Snowplow events: a payload described by the schema [schema].
 */
abstract class SnowplowContext<out T> {
  abstract val schema: String

  abstract val payload: T

  /**
   * The payload as JSON, as it is sent.
   */
  abstract fun payloadJson(): JsonElement
}
