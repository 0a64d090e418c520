/*
 * Groups the order, courier and kitchen notes, each read from its own JSON key.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON null under any key decodes to null, and none of the fields has a default.
 */
@Serializable
data class Notes(
    @SerialName("order")
    val orderNoteType: NoteType?,
    @SerialName("courier")
    val courierNoteType: NoteType?,
    @SerialName("kitchen")
    val kitchenNoteType: NoteType?
)
