/*
 * Maps order modes to integer types; Gson reads the JSON strings "1" to "4" as the four constants,
 * and integer lookups match type, falling back to the caller's default when none matches.
 */
package app.order4

import com.google.gson.annotations.SerializedName
enum class OrderMode(val type: Int, val typeName: String) {
    @SerializedName("1")
    DELIVERY(1, "DELIVERY"),

    @SerializedName("2")
    DELIVERY_AND_PICKUP(2, "DELIVERY_AND_PICKUP"),

    @SerializedName("3")
    PICKUP(3, "PICKUP"),

    @SerializedName("4")
    DINE_IN(4, "DINE_IN");

    fun isOneOf(vararg orderModes: OrderMode): Boolean = orderModes.contains(this)

    private fun compare(value: Int): Boolean = type == value

    /**
     * A DELIVERY_AND_PICKUP argument is supported by every mode, so
     * PICKUP.supports(DELIVERY_AND_PICKUP) is true while PICKUP.supports(DELIVERY) is false.
     */
    fun supports(orderMode: OrderMode): Boolean = orderMode == DELIVERY_AND_PICKUP || this == orderMode

    companion object {
        fun findOrDefault(id: Int, default: OrderMode): OrderMode {
            return values().find {
                it.compare(id)
            } ?: default
        }

        @JvmStatic
        fun getValue(type: Int, default: OrderMode) = findOrDefault(type, default)
    }
}
