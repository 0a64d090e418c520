/*
 * Identifies a restaurant by the required string id in the response.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Restaurant(
    val id: String
)
