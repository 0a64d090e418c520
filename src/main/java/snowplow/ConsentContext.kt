package snowplow

import com.renvalio.analytics.snowplowtracker.context.Consent
import com.renvalio.analytics.snowplowtracker.context.ConsentPayload
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The consent an event is sent under. The Snowplow tracker takes events only while the user has
 * accepted optional tracking (OptionalTrackingManager), so the consent is full.
 */
class ConsentContext : SnowplowContext<ConsentPayload>() {
  override val schema: String = "iglu:jet/consent/jsonschema/1-0-0"

  override val payload: ConsentPayload = ConsentPayload(listOf(Consent.FULL))

  override fun payloadJson(): JsonElement = Json.encodeToJsonElement(ConsentPayload.serializer(), payload)
}
