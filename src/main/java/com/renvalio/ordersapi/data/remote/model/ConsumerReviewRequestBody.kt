/*
 * JSON body for submitting a consumer review; perceivedFulfillmentTime is written under the key
 * perceivedFulfillmentTimeInMinutes, so its value is in minutes.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsumerReviewRequestBody(
    val scores: ScoresRequestBody,
    @SerialName("perceivedFulfillmentTimeInMinutes") val perceivedFulfillmentTime: Int?,
    val comments : String
)
