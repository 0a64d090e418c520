package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Which note kinds a restaurant takes, per service type.
 */
@Serializable
data class CheckoutNoteTypesResponse(
    val noteTypes: NoteTypes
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
