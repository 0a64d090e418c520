/*
 * Pairs a schema string with string data; Gson writes them under the keys "schema" and "data".
 */
package app.snowplow

import com.google.gson.annotations.SerializedName
internal data class ContextValue(
  @SerializedName("schema") val schema: String,
  @SerializedName("data") val data: Map<String, String>,
)
