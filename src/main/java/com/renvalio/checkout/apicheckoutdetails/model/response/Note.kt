/*
 * Serializable response model holding two required strings, type and note.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Note(
    val type: String,
    val note: String,
)
