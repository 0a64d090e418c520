package com.renvalio.checkout.api.model.response

import com.renvalio.checkout.apicheckoutdetails.model.response.CustomerNotes
import kotlinx.serialization.Serializable

/**
 * Which note kinds a restaurant takes, per service type: the order note's settings, and in
 * customerNotes whether it accepts an order, kitchen and courier note.
 */
@Serializable
data class CheckoutNoteTypesResponse(
    val noteTypes: NoteTypes,
    val customerNotes: CustomerNotes? = null
) {

    @Serializable
    data class NoteTypes(val order: ServiceTypes)

    @Serializable
    data class ServiceTypes(
        val collection: NoteSettings,
        val delivery: NoteSettings,
        val dineIn: NoteSettings
    )

    @Serializable
    data class NoteSettings(
        val isEnabled: Boolean = false,
        val isVisible: Boolean = false,
        val isRequired: Boolean = false
    )
}
