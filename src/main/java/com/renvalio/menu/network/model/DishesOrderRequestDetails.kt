package com.renvalio.menu.network.model

import com.google.gson.annotations.SerializedName

/** When and how the order the dishes are recommended for is placed. */
data class DishesOrderRequestDetails(
    @SerializedName("OrderedForTime") val orderedForTime: String,
    @SerializedName("DayOfWeek") val dayOfWeek: String,
    @SerializedName("ServiceType") val serviceType: String,
)
