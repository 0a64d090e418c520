package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * quantity is a plain Int; nothing here rejects zero or negative values.
 */
data class Modifier(
    @c_2("ModifierId")   val modifierId: String,
    @c_2("Quantity")     val quantity: Int
)
