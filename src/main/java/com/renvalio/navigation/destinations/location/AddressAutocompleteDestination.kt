/*
 * Holds the screen name and an optional postcode for the address autocomplete screen, and writes
 * both into the launch Intent as extras.
 */
package com.renvalio.navigation.destinations.location

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import routes.BaseDestination

data class AddressAutocompleteDestination(
    val params: AddressAutocompleteParams
) : BaseDestination(route = "address-autocomplete-postcode") {
    @Parcelize
    data class AddressAutocompleteParams(
        val screenName: String,
        val prePopulatedPostcode: String? = null,
    ) : Parcelable

    override fun prepareIntent(context: Context, intent: Intent) {
        intent.putExtra("screen", params.screenName)
        intent.putExtra("prepopulated_postcode", params.prePopulatedPostcode)
        // Together with CLEAR_TOP, an existing instance of the target activity is reused and the
        // activities above it are removed, so no duplicate is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
