package com.renvalio.location.api.model.domain

import android.os.Parcelable
import app.address.AddressSource
import geolocation.AddressDetailChecker
import kotlinx.parcelize.Parcelize

/**
 * Where the delivery address lies, how its coordinates were found (source) and who provided them
 * (type), and for a pinned address the pin. location is null when no coordinates are known.
 */
@Parcelize
data class DeliveryAddressGeolocation(
    val location: Location?,
    val source: AddressDetailChecker,
    val type: AddressSource,
    val pinnedConsumerAddress: PinnedAddress? = null
) : Parcelable {

    val geocodingMethod: AddressDetailChecker
        get() = source

    val geocodingProvider: AddressSource
        get() = type
}
