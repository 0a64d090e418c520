package com.renvalio.menu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A variation of a menu list product, with the deal variations its deal groups offer. */
@Parcelize
data class DisplayItemVariation(
    val id: String,
    val name: String,
    val basePrice: Double,
    val dealVariations: List<DisplayItemDealVariation>,
) : Parcelable
