package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The notes of a checkout, one per kind; a kind the customer left empty is null.
 */
@Serializable
data class Notes(
    val order: NoteType? = null,
    val courier: NoteType? = null,
    val kitchen: NoteType? = null
)
