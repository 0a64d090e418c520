/*
 * An offer's id, type, amount and qualifying value. The strings default to empty and the numbers
 * to 0.0.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class OfferResponse(
    val id: String = "",
    val offerType: String = "",
    val offerAmount: Double = 0.0,
    val qualifyingValue: Double = 0.0
)
