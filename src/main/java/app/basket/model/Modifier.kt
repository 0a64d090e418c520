package app.basket.model

import gh.c_2

/**
 * quantity is a plain Int; nothing here rejects zero or negative values.
 */
data class Modifier(
    @c_2("ModifierId")   val modifierId: String,
    @c_2("Quantity")     val quantity: Int
)
