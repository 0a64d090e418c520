/*
 * Maps the JSON keys collection, delivery and dineIn to note flags; each key is required because
 * none has a default.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServiceTypes(
    @SerialName("collection") val serviceTypeCollection: ServiceTypeValues,
    @SerialName("delivery") val serviceTypeDelivery: ServiceTypeValues,
    @SerialName("dineIn") val serviceTypeDineIn: ServiceTypeValues
)
