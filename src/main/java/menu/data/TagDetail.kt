/*
 * Gson-mapped display tag with text and background colours, display name, key, and integer index
 * and priority.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class TagDetail(
  @SerializedName("BackgroundColour")
  val backgroundColour: String,
  @SerializedName("Colour")
  val colour: String,
  @SerializedName("DisplayName")
  val displayName: String,
  @SerializedName("Index")
  val index: Int,
  @SerializedName("Key")
  val key: String,
  @SerializedName("Priority")
  val priority: Int
)
