/*
 * Holds an order's details as decoded by kotlinx.serialization, with a default for every field so
 * a payload missing any of them still decodes.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

/**
 * A missing field takes its default: an empty string, false, UNKNOWN or null.
 */
@Serializable
data class OrderInformationResponse(
    val createdAt: String = "",
    val canReorder: Boolean = false,
    val isAsap: Boolean = false,
    val isForDelivery: Boolean = false,
    val notes: NotesResponse = NotesResponse(),
    val serviceType: ServiceTypeResponse = ServiceTypeResponse.UNKNOWN,
    val dineInInformation: DineInInformationResponse? = null,
    val deliveryModel: String? = null,
)
