package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A basket line (product or deal) as the order summary lists it, with its modifiers.
 */
@Parcelize
data class DisplayBasketItem(
    val productId: String,
    val productName: String,
    val itemQuantity: Int,
    val productCost: Double,
    val modifierItems: List<DisplayBasketItemModifierItem> = emptyList(),
    val containsAlcohol: Boolean = false
) : Parcelable
