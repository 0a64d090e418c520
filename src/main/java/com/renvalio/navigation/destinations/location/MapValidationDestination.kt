package com.renvalio.navigation.destinations.location

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import kotlinx.parcelize.Parcelize
import routes.BaseDestination

/**
 * The map on which the customer confirms where the delivery address lies, opened for a result by
 * the checkout when the address's coordinates need confirming.
 */
data class MapValidationDestination(
    val mapParams: MapParams
) : BaseDestination(route = "map-validation") {

    /**
     * The address to confirm, the point to start from (when known), the zoom of a saved pin,
     * whether the map starts from the device's location, and how the coordinates were found
     * (source) and who provided them (destination).
     */
    @Parcelize
    data class MapParams(
        val addressSelected: ConsumerAddress,
        val latitude: Double?,
        val longitude: Double?,
        val initialZoom: Float? = null,
        val forceGeolocation: Boolean = false,
        val source: String,
        val destination: String
    ) : Parcelable

    override fun prepareIntent(context: Context, intent: Intent) {
        intent.putExtra(EXTRA_MAP_PARAMS, mapParams)
    }

    companion object {
        const val EXTRA_MAP_PARAMS = "map_validation_params"
    }
}
