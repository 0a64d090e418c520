/*
 * Parcelable holder of a restaurant SEO name, group order id and nullable group order name.
 */
package com.renvalio.menu.valvivan

import android.os.Parcelable
import menu.valvivan.ValviVanMarker
import kotlinx.parcelize.Parcelize

@Parcelize
data class JoinGroupOrderParams(
    val restaurantSeoName: String,
    val groupOrderId: String,
    val groupOrderName: String?,
) : ValviVanMarker, Parcelable
