package com.renvalio.location.api.model.domain

import android.os.Parcelable
import app.address2.AddressKind
import kotlinx.parcelize.Parcelize

/**
 * The point the customer pinned for a delivery address, with the map's zoom and kind when it was
 * pinned.
 */
@Parcelize
data class PinnedAddress(val pin: Pin) : Parcelable {

    @Parcelize
    data class Pin(
        val latitude: Double,
        val longitude: Double,
        val zoom: Float,
        val kind: AddressKind
    ) : Parcelable
}
