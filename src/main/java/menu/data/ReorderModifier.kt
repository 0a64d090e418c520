/*
 * Gson-mapped modifier reference that holds only an id and a quantity.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class ReorderModifier(
    @SerializedName("Id") val id: String,
    @SerializedName("Quantity") val quantity: Int
)
