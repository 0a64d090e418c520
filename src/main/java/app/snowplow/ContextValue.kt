package app.snowplow

import com.google.gson.annotations.SerializedName as c_2

/**
 * Built by ContextJsonSerializer, so every data value is a string; non-string inputs arrive as
 * empty strings.
 */
internal data class ContextValue(
  @c_2("schema") val schema: String,
  @c_2("data") val data: Map<String, String>,
)
