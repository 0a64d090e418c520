/*
 * Gson-mapped button event; every field is nullable, and value may hold any JSON type.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class ButtonEvent(
    @SerializedName("category") val category: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: Any?
)
