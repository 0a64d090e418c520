package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A modifier (or a deal's product) of a basket line, tagged with the line's product id.
 */
@Parcelize
data class DisplayBasketItemModifierItem(
    val productId: String,
    val modifierName: String,
    val modifierQuantity: Int,
    val modifierPrice: Double
) : Parcelable
