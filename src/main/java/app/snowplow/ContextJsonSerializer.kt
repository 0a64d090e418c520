/*
 * Turns a map that carries a schema entry into the JSON of a ContextValue. Without a schema, it
 * reports an exception to the crash logger and returns null.
 */
package app.snowplow

import app.crashreport.CrashLogger
import com.google.gson.Gson

class ContextJsonSerializer(
  private val crashLogger: CrashLogger,
) {
  private val gson = Gson()

  fun toJson(map: MutableMap<String, Any?>): String? {
    val schema = map["schema"] as? String
    return if (schema != null) {
      // These keys are removed from the caller's own map, so they stay out of data; any remaining
      // value that is not a String becomes an empty string.
      map.remove("eventName")
      map.remove("providerName")
      map.remove("schema")

      val newData: Map<String, String> =
        map.entries.associate { entry ->
          entry.key to (entry.value as? String ?: "")
        }

      val contextValue =
        ContextValue(
          schema = schema,
          data = newData,
        )

      gson.toJson(contextValue)
    } else {
      crashLogger.logException(
        Exception("Snowplow: Tried to generate context but failed, input map: $map"),
      )
      null
    }
  }
}
