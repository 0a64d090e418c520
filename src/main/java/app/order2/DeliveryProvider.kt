/*
 * Maps provider strings to enum constants, falling back to UNKNOWN.
 */
package app.order2

internal enum class DeliveryProvider(val value: String) {
    SCOOBER("scoober"),
    DELCO("delco"),
    UNKNOWN("unknow");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): DeliveryProvider {
            return DeliveryProvider.values().firstOrNull {
                it.value.equals(value, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
