/*
 * One status still to come; sortOrder places it, defaulting to 0.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class StatusUpcomingItemResponse(
    val sortOrder: Int = 0,
    val status: String? = null
)
