package com.renvalio.menu.network.model

import com.google.gson.annotations.SerializedName

/** The request for a restaurant's showcase dishes. */
data class DishesBody(
    @SerializedName("restaurantId") val restaurantId: String,
    @SerializedName("OrderRequestDetails") val orderRequestDetails: DishesOrderRequestDetails,
)
