/*
 * Builds the Snowplow context that names the team producing an event, under a fixed Iglu schema.
 */
package app.snowplowcontext

import com.renvalio.analytics.snowplowtracker.context.Producer as ProducerPayload
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import snowplow.SnowplowContext

/**
 * Names the team that produced an event.
 */
class ProducerContext(
  producer: Producer,
) : SnowplowContext<ProducerPayload>() {
  override val schema: String = "iglu:jet/producer/jsonschema/1-0-0"

  override val payload: ProducerPayload = ProducerPayload(producer.team)

  /**
   * Encodes with the default Json configuration, not an injected instance.
   */
  override fun payloadJson(): JsonElement = Json.encodeToJsonElement(ProducerPayload.serializer(), payload)
}
