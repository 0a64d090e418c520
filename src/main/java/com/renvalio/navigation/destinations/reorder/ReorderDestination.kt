package com.renvalio.navigation.destinations.reorder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.navigation.Destination
import kotlinx.parcelize.Parcelize

/**
 * The reorder screen for one past order. The order and restaurant travel as query parameters
 * (orderId, friendlyOrderId, restaurantId, restaurantSeoName), the delivery location, when known,
 * in the LOCATION_PARAMS extra; ReorderIntentReader reads them back. With [clearTop] the reorder
 * screen replaces the screens above an earlier one.
 */
class ReorderDestination(
    private val orderId: String?,
    private val friendlyOrderId: String?,
    private val restaurantId: String?,
    private val restaurantSeoName: String?,
    private val clearTop: Boolean,
    private val locationParams: LocationParams?,
) : Destination("reorder") {

    /**
     * The location to deliver the reorder to: its address line, whether it is the device's
     * current location, and its coordinates when known.
     */
    @Parcelize
    data class LocationParams(
        val addressLine: String,
        val isCurrentLocation: Boolean,
        val latitude: Double?,
        val longitude: Double?,
    ) : Parcelable

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        orderId?.let { uriBuilder.appendQueryParameter("orderId", it) }
        friendlyOrderId?.let { uriBuilder.appendQueryParameter("friendlyOrderId", it) }
        restaurantId?.let { uriBuilder.appendQueryParameter("restaurantId", it) }
        restaurantSeoName?.let { uriBuilder.appendQueryParameter("restaurantSeoName", it) }
    }

    override fun addExtras(context: Context, intent: Intent) {
        locationParams?.let { intent.putExtra(EXTRA_LOCATION_PARAMS, it) }
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    companion object {
        const val EXTRA_LOCATION_PARAMS = "com.renvalio.app.extras.LOCATION_PARAMS"
    }
}
