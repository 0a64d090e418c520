/*
 * Holds one order decoded by kotlinx.serialization, with each section of the order in its own
 * nested response type.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only restaurant has no default, so a payload without it fails to decode; missing strings become
 * null and missing sections become default instances, while SerialName maps the basket,
 * restaurant, review, status, consumer and payment keys to the *Info properties.
 */
@Serializable
data class OrderResponse(
    val id: String? = null,
    val friendlyId: String? = null,
    val tenant: String? = null,
    val information: OrderInformationResponse = OrderInformationResponse(),
    @SerialName("basket")
    val basketInfo: BasketInfoResponse = BasketInfoResponse(),
    @SerialName("restaurant")
    val restaurantInfo: RestaurantInfoResponse,
    @SerialName("review")
    val reviewInfo: ReviewInfoResponse = ReviewInfoResponse(),
    @SerialName("status")
    val statusInfo: StatusInfoResponse = StatusInfoResponse(),
    @SerialName("consumer")
    val consumerInfo: ConsumerInfoResponse = ConsumerInfoResponse(),
    @SerialName("payment")
    val paymentInfo: PaymentInfoResponse = PaymentInfoResponse(),
    val timestamp: String? = null,
    val metadata: OrderMetadataResponse = OrderMetadataResponse(),
    val brand: BrandResponse = BrandResponse()
)
