package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Something that keeps the checkout from being placed, named by its code (e.g. TIP_INVALID).
 * id and type name it where the checkout gives them.
 */
@Serializable
data class Issue(
    val code: String = "",
    val id: String = "",
    val type: String = ""
)
