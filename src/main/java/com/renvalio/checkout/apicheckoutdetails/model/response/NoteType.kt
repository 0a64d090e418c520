/*
 * Wraps one required note string decoded from a JSON object.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class NoteType(
    val note: String,
)
