/*
 * Serializable response wrapper that holds one required, non-null customerNotes field.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutNoteTypesResponse(
    val customerNotes: CustomerNotes,
)
