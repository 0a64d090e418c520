package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field may be absent; the JSON keys "lines", "postalCode" and "geolocation" fill
 * addressLines, postcode and geoPosition.
 */
@Serializable
data class AddressInfoResponse(
    @SerialName("lines")
    val addressLines: List<String>? = null,
    val city: String? = null,
    val region: String? = null,
    val locality: String? = null,
    @SerialName("postalCode")
    val postcode: String? = null,
    val countryCode: String? = null,
    @SerialName("geolocation")
    val geoPosition: GeoPositionResponse? = null
)
