/*
 * Checkout update value holding three optional note types.
 */
package com.renvalio.checkout.apicheckoutdetails.model.request

import com.renvalio.checkout.apicheckoutdetails.model.response.NoteType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * These properties serialize under the keys order, courier and kitchen, not their Kotlin names.
 */
@Serializable
internal data class CheckoutUpdateRequestNotes(
    @SerialName("order")
    val orderNoteType: NoteType?,

    @SerialName("courier")
    val courierNoteType: NoteType?,

    @SerialName("kitchen")
    val kitchenNoteType: NoteType?,
) : CheckoutUpdateRequestValue()
