/*
 * Gson-mapped wrapper around a list of offer notifications, with one shared empty instance.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class OfferNotifications(
    @SerializedName("offerNotifications") val offerNotifications: List<OfferNotification>
) {
    companion object {
        /**
         * empty() returns this same cached object on every call.
         */
        private val EMPTY: OfferNotifications = OfferNotifications(emptyList())

        fun empty(): OfferNotifications {
            return EMPTY
        }
    }
}
