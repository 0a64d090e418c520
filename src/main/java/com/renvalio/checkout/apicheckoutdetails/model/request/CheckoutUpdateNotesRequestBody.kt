/*
 * One item of the notes PATCH body: an operation whose value is a list of notes.
 */
package com.renvalio.checkout.apicheckoutdetails.model.request

import com.renvalio.checkout.apicheckoutdetails.model.response.Note
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutUpdateNotesRequestBody(
    @SerialName("op") val op: String,
    val path: String,
    val value: List<Note>
)
