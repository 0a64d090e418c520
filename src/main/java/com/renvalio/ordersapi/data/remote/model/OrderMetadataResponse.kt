/*
 * Carries where the order was created; the value is null when the payload omits it.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderMetadataResponse(
    val orderCreationSource: String? = null,
)
