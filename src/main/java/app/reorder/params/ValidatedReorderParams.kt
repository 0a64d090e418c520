/*
 * Turns raw, nullable reorder inputs into either a typed valid result or one shared invalid
 * marker. The companion's create checks the raw strings and, on success, builds ValidParams with
 * the restaurant id already parsed to a Long. Location parameters pass through unchecked and may
 * stay null.
 */
package app.reorder.params

import com.renvalio.navigation.destinations.reorder.ReorderDestination

sealed class ValidatedReorderParams {
    object InvalidParams : ValidatedReorderParams()

    data class ValidParams(
        val restaurantId: Long,
        val orderNumber: String,
        val orderId: String,
        val restaurantSeoName: String,
        val locationParams: ReorderDestination.LocationParams?,
    ) : ValidatedReorderParams()

    internal companion object {
        // Valid only when the restaurant id parses as a Long and every text field is non-empty.
        fun create(
            restaurantId: String?,
            orderNumber: String?,
            orderId: String?,
            restaurantSeoName: String?,
            locationParams: ReorderDestination.LocationParams?,
        ): ValidatedReorderParams {
            // toLongOrNull gives null for text such as "12a" or a number beyond Long range, so
            // "42" becomes 42L while "abc" leads to InvalidParams.
            val restaurantIdLong = restaurantId?.toLongOrNull()
            // A single failing check is enough for InvalidParams, and which field failed is not
            // recorded.
            return if (restaurantIdLong == null ||
                orderNumber.isNullOrEmpty() ||
                orderId.isNullOrEmpty() ||
                restaurantSeoName.isNullOrEmpty()
            ) {
                InvalidParams
            } else {
                // The isNullOrEmpty checks above smart-cast the nullable strings, so they can be
                // passed here as non-null String.
                ValidParams(
                    restaurantId = restaurantIdLong,
                    orderNumber = orderNumber,
                    orderId = orderId,
                    restaurantSeoName = restaurantSeoName,
                    locationParams = locationParams
                )
            }
        }
    }
}
