/*
 * Wraps a user payload as a Snowplow entity with the user schema.
 */
package snowplow

import com.renvalio.analytics.snowplowtracker.context.UserContextPayload
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The user an event is about.
 */
class UserEntity(
  override val payload: UserContextPayload,
) : SnowplowContext<UserContextPayload>() {
  override val schema: String = "iglu:jet/user/jsonschema/1-0-0"

  /**
   * The default Json leaves out payload fields that still hold their default values.
   */
  override fun payloadJson(): JsonElement = Json.encodeToJsonElement(UserContextPayload.serializer(), payload)
}
