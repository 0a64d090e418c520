package com.renvalio.navigation.destinations.location

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import routes.BaseDestination

/**
 * The address entry screen (search, recent and saved addresses, locate me), opened for a result
 * by the screens that need a delivery location.
 */
data class PeldaBexDestination(
    val params: AddressAutocompleteParams
) : BaseDestination(route = "address-autocomplete") {

    /**
     * [callingActivity] is the route of the screen that opened the search, for tracking;
     * [isCollection] starts the screen with the collection toggle selected.
     */
    @Parcelize
    data class AddressAutocompleteParams(
        val callingActivity: String,
        val isCollection: Boolean = false,
    ) : Parcelable

    override fun prepareIntent(context: Context, intent: Intent) {
        intent.putExtra(EXTRA_PARAMS, params)
    }

    companion object {
        const val EXTRA_PARAMS = "address_autocomplete_params"
    }
}
