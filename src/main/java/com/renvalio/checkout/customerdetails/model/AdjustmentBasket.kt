package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A basket adjustment (a fee or charge) as the order summary lists it.
 */
@Parcelize
data class AdjustmentBasket(
    val name: String,
    val type: String,
    val description: String,
    val adjustmentValue: Double
) : Parcelable
