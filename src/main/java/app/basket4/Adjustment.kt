/*
 * Gson model for one basket adjustment: its name, type, numeric value and description.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
data class Adjustment(
    @SerializedName("Name")
    val name: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("Adjustment")
    val adjustmentValue: Double,
    @SerializedName("Description")
    val description: String,
)
