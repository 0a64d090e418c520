/*
 * Notes for the restaurant, the kitchen and the courier, each null when absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class NotesResponse(
    val restaurant: String? = null,
    val kitchen: String? = null,
    val courier: String? = null
)
