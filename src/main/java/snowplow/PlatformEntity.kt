package snowplow

import com.renvalio.analytics.snowplowtracker.context.PlatformEntityPayLoad
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The platform an event comes from: language, currency, country, app version and environment.
 */
class PlatformEntity(
  override val payload: PlatformEntityPayLoad,
) : SnowplowContext<PlatformEntityPayLoad>() {
  override val schema: String = "iglu:jet/platform/jsonschema/1-0-0"

  // encodeDefaults keeps the payload's fixed name field, which has a default value.
  override fun payloadJson(): JsonElement = Json { encodeDefaults = true }.encodeToJsonElement(PlatformEntityPayLoad.serializer(), payload)
}
