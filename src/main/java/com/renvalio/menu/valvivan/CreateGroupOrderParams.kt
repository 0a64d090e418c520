package com.renvalio.menu.valvivan

import android.os.Parcelable
import app.menu.domain.ServiceType
import menu.valvivan.ValviVanMarker
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle; its fields are copied one by one into
 * CreateCyneZaParams.
 */
@Parcelize
data class CreateGroupOrderParams(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: ServiceType,
    val postcode: String,
    val latitude: Double,
    val longitude: Double,
) : ValviVanMarker, Parcelable
