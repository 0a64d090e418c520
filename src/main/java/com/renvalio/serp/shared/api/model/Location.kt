package com.renvalio.serp.shared.api.model

/**
 * Where a restaurant search is made: a position, or a postal code when there is none.
 */
sealed interface Location {

    data class LatLng(val latitude: Double, val longitude: Double) : Location

    @JvmInline
    value class PostalCode(val value: String) : Location
}
