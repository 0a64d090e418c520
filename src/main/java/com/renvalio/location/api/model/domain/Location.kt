package com.renvalio.location.api.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A point in degrees. Double.MAX_VALUE in either coordinate marks an unknown location.
 */
@Parcelize
data class Location(
    val latitude: Double,
    val longitude: Double
) : Parcelable
