package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

/**
 * The brand the order was placed under; an absent name leaves isTakeawayOrder false.
 */
@Serializable
data class BrandResponse(
    val name: String? = null
)
