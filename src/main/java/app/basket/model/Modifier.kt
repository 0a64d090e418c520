/*
 * One chosen modifier and its quantity, sent inside a modifier group.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class Modifier(
    @SerializedName("ModifierId")   val modifierId: String,
    @SerializedName("Quantity")     val quantity: Int
)
