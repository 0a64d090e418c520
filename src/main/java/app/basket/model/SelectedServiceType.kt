/*
 * Dated service type value carried in a basket update.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class SelectedServiceType(
    @SerializedName("Date")     val date: String,
    @SerializedName("Value")    val value: String
)
