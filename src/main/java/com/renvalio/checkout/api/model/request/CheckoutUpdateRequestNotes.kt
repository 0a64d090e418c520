package com.renvalio.checkout.api.model.request

import com.renvalio.checkout.api.model.response.NoteType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three notes, sent under the keys order, courier and kitchen.
 */
@Serializable
data class CheckoutUpdateRequestNotes(
    @SerialName("order")
    val orderNote: NoteType?,
    @SerialName("courier")
    val courierNote: NoteType?,
    @SerialName("kitchen")
    val kitchenNote: NoteType?
) : CheckoutUpdateRequestValue()
