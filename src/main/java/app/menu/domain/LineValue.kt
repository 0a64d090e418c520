/*
 * Sealed type with two cases that separate item values from variation values; only Item carries
 * the flag about varying after discount.
 */
package app.menu.domain

sealed class LineValue {
    data class Item(
        val value: Double,
        val isVariableAfterDiscount: Boolean
    ) : LineValue()

    data class Variation(
        val value: Double
    ) : LineValue()
}
