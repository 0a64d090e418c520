/*
 * Flags which kinds of note a service type accepts; any flag missing from the JSON decodes as
 * false.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ServiceTypeValues(
    val orderNoteAccepted: Boolean = false,
    val kitchenNoteAccepted: Boolean = false,
    val courierNoteAccepted: Boolean = false
)
