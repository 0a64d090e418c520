/*
 * JSON "seoName" fills cuisineId and "name" fills cuisineName; both are null when absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CuisineResponse(
    @SerialName("seoName")
    val cuisineId: String? = null,
    @SerialName("name")
    val cuisineName: String? = null
)
