/*
 * Holds one modifier's id, name, quantity and total price; ModifierGroup keeps these in its
 * modifiers list.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class Modifier(
    @SerializedName("ModifierId") val modifierId: String,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("TotalPrice") val totalPrice: Double,
    @SerializedName("Name") val name: String
)
