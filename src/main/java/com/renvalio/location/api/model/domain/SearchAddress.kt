package com.renvalio.location.api.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An address the user picked while searching; the street number is filled in afterwards when the
 * pick did not carry one. Parcelable so a screen can keep it across recreation.
 */
@Parcelize
class SearchAddress @JvmOverloads constructor(
    var street: String?,
    var city: String?,
    var postcode: String?,
    var area: String?,
    var country: String?,
    var latitude: Double,
    var longitude: Double,
    var streetNumber: String? = null,
) : Parcelable
