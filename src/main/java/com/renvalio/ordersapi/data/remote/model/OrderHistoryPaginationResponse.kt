/*
 * Pagination data decoded with kotlinx.serialization.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only count must be present; a missing total or token becomes null.
 */
@Serializable
data class OrderHistoryPaginationResponse(
    val total: Int? = null,
    val count: Int,
    @SerialName("token")
    val paginationToken: String? = null
)
