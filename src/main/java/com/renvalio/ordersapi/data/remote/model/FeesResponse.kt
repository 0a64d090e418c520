/*
 * Service, delivery and deferred payment fees, each null rather than zero when absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class FeesResponse(
    val serviceCharge: Double? = null,
    val delivery: Double? = null,
    val deferredPayment: Double? = null
)
